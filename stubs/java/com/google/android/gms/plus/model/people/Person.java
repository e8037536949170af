// Stand-in for a Google+ person: only the display name.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();
}
