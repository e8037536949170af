// Stand-in for Google+ people API: the current person is the signed-in account's name.
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Object API = "Plus.API";
    public static final People PeopleApi = new People();

    public static class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            GoogleSignInAccount account = GoogleSignInAccount.current;
            return account == null ? null : account::getDisplayName;
        }
    }
}
