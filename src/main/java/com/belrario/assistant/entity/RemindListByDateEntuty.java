/*
 * Groups TripEntity items into two lists, finish and notFinish, and passes both through an Android
 * Parcel. writeToParcel writes them as typed lists in that order. The protected constructor,
 * reached through CREATOR, rebuilds each list with TripEntity.CREATOR, so TripEntity must itself
 * be Parcelable.
 */
package com.belrario.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RemindListByDateEntuty implements Parcelable {
    private List<TripEntity> finish;
    private List<TripEntity> notFinish;

    public List<TripEntity> getFinish() {
        return finish;
    }

    public void setFinish(List<TripEntity> finish) {
        this.finish = finish;
    }

    public List<TripEntity> getNotFinish() {
        return notFinish;
    }

    public void setNotFinish(List<TripEntity> notFinish) {
        this.notFinish = notFinish;
    }

    public RemindListByDateEntuty(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a length before the items and stores a null list as length -1.
        // createTypedArrayList turns that back into null, so an unset list is still null after the
        // trip.
        dest.writeTypedList(this.finish);
        dest.writeTypedList(this.notFinish);
    }

    protected RemindListByDateEntuty(Parcel in) {
        this.finish = in.createTypedArrayList(TripEntity.CREATOR);
        this.notFinish = in.createTypedArrayList(TripEntity.CREATOR);
    }

    public static final Creator<RemindListByDateEntuty> CREATOR = new Creator<RemindListByDateEntuty>() {
        @Override
        public RemindListByDateEntuty createFromParcel(Parcel source) {
            return new RemindListByDateEntuty(source);
        }

        @Override
        public RemindListByDateEntuty[] newArray(int size) {
            return new RemindListByDateEntuty[size];
        }
    };
}
