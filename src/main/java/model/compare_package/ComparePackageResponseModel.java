/*
 * Sends the whole reply through a Parcel as one string. writeToParcel serialises the object to
 * JSON with Gson, and CREATOR parses that string back into a new instance. This way message and
 * the Package list travel together without the nested package models having to be Parcelable.
 */
package model.compare_package;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The ComparisonPackage reply, read whole by Gson. It is parcelled as its own JSON, since the
 * package models inside are plain classes.
 */
public class ComparePackageResponseModel implements Parcelable {

    private String message;
    private ArrayList<ComparePackageModel> Package;

    public String getMessage() {
        return message;
    }

    public ArrayList<ComparePackageModel> getPackage() {
        return Package;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reads the private fields by reflection, so the JSON keys are the declared names
        // message and Package. A null field is left out by Gson's default settings.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ComparePackageResponseModel> CREATOR = new Creator<ComparePackageResponseModel>() {
        @Override
        public ComparePackageResponseModel createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote; a field that was left out of the JSON
            // comes back null.
            return new Gson().fromJson(in.readString(), ComparePackageResponseModel.class);
        }

        @Override
        public ComparePackageResponseModel[] newArray(int size) {
            return new ComparePackageResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
