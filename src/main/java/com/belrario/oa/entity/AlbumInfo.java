/*
 * Bundles a house's photo album for Java serialization. It holds a list of HousePhotos, a
 * HouseData block of room-type counts and two boolean flags. The integer constants name photo
 * categories 2 to 7, but this class itself never reads them.
 */
package com.belrario.oa.entity;

import com.ralravik.basicentity.esfEntity.HousePhotos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumInfo implements Serializable {

    public static final int TYPE_HX = 2;
    public static final int TYPE_HALL = 3;
    public static final int TYPE_ROOM = 4;
    public static final int TYPE_kITCHEN = 5;
    public static final int TYPE_BATHROOM = 6;
    public static final int TYPE_BALCONY = 7;

    private List<HousePhotos> albumArray;
    private HouseData houseData;
    private boolean haveRight;
    private boolean isSk;

    /**
     * Starts albumArray as an empty ArrayList, so getAlbumArray returns a non-null list until
     * setAlbumArray replaces it, possibly with null. Serialization works only while the stored
     * list object is itself Serializable, because the declared List type does not promise it.
     */
    public AlbumInfo() {
        albumArray = new ArrayList<>();
    }

    public List<HousePhotos> getAlbumArray() {
        return albumArray;
    }

    public void setAlbumArray(List<HousePhotos> albumArray) {
        this.albumArray = albumArray;
    }

    public HouseData getHouseData() {
        return houseData;
    }

    public void setHouseData(HouseData houseData) {
        this.houseData = houseData;
    }

    public boolean isHaveRight() {
        return haveRight;
    }

    public void setHaveRight(boolean haveRight) {
        this.haveRight = haveRight;
    }

    public boolean isSk() {
        return isSk;
    }

    public void setIsSk(boolean isSk) {
        // This setter is named setIsSk, while the getter is isSk.
        this.isSk = isSk;
    }

    /**
     * HouseData is a non-static inner class, so each instance keeps a hidden reference to an
     * enclosing AlbumInfo and must be created as albumInfo.new HouseData(). Serializing a
     * HouseData therefore also writes out that outer AlbumInfo.
     */
    public class HouseData implements Serializable {
        private int sh_hall;
        private int sh_room;
        private int sh_kitchen;
        private int sh_bathroom;
        private int sh_balcony;
        private int albuTypeHx;

        public int getAlbuTypeHx() {
            return albuTypeHx;
        }

        public void setAlbuTypeHx(int albuTypeHx) {
            this.albuTypeHx = albuTypeHx;
        }

        public int getSh_balcony() {
            return sh_balcony;
        }

        public void setSh_balcony(int sh_balcony) {
            this.sh_balcony = sh_balcony;
        }

        public int getSh_bathroom() {
            return sh_bathroom;
        }

        public void setSh_bathroom(int sh_bathroom) {
            this.sh_bathroom = sh_bathroom;
        }

        public int getSh_hall() {
            return sh_hall;
        }

        public void setSh_hall(int sh_hall) {
            this.sh_hall = sh_hall;
        }

        public int getSh_kitchen() {
            return sh_kitchen;
        }

        public void setSh_kitchen(int sh_kitchen) {
            this.sh_kitchen = sh_kitchen;
        }

        public int getSh_room() {
            return sh_room;
        }

        public void setSh_room(int sh_room) {
            this.sh_room = sh_room;
        }
    }

}
