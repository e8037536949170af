package model;

/**
 * One inclusion or exclusion line of a package, filled by Gson.
 */
public class InclusionExclusionList {
    String Name;

    public String getName() {
        return Name;
    }
}
