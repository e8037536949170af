/*
 * Plain pair of relation id and name with getters and setters; both fields are null until set.
 */
package model;

public class Relations {
    String RelationID , RelationName;

    public String getRelationID() {
        return RelationID;
    }

    public void setRelationID(String relationID) {
        RelationID = relationID;
    }

    public String getRelationName() {
        return RelationName;
    }

    public void setRelationName(String relationName) {
        RelationName = relationName;
    }
}
