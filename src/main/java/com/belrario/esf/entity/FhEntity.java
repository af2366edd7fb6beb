/*
 * Android Parcelable holding two strings, fhId and fhName. writeToParcel and the Parcel
 * constructor write and read them in the same order, and the static CREATOR lets the framework
 * rebuild instances from a Parcel.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FhEntity implements Parcelable {
    private String fhId;
    private String fhName;

    public String getFhId()
    {
        return fhId;
    }

    public void setFhId(String fhId)
    {
        this.fhId = fhId;
    }

    public String getFhName()
    {
        return fhName;
    }

    public void setFhName(String fhName)
    {
        this.fhName = fhName;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor. Swapping one side
        // would swap the id and name on the receiving end.
        dest.writeString(this.fhId);
        dest.writeString(this.fhName);
    }

    public FhEntity()
    {
    }

    /**
     * Reads the values back in write order (fhId, then fhName). A null written by writeString
     * comes back as null.
     */
    protected FhEntity(Parcel in)
    {
        this.fhId = in.readString();
        this.fhName = in.readString();
    }

    /**
     * Android looks for this static CREATOR field by name when it unmarshals the type. newArray
     * only allocates an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<FhEntity> CREATOR = new Parcelable.Creator<FhEntity>()
    {
        @Override
        public FhEntity createFromParcel(Parcel source)
        {
            return new FhEntity(source);
        }

        @Override
        public FhEntity[] newArray(int size)
        {
            return new FhEntity[size];
        }
    };
}
