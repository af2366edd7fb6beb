/*
 * Mutable event with public string fields for a building, house number and areas, plus two flags
 * that start false.
 */
package com.ralravik.basicentity.event;

public class BuildHouseEvent {
    public String buildingId;
    public String buildingName;
    public String houseNoId;
    public String houseNoName;
    public String indoorArea;
    public String yfczj;
    public String buildArea;
    public boolean clear = false;
    public boolean isShowEdit = false;
}
