/*
 * Parcelable comment on a property, holding ids, a source type, a comment type, text, six int
 * ratings and three date strings. writeToParcel and the Parcel constructor must list the sixteen
 * fields in the same order and with the same types. Android rebuilds instances through CREATOR.
 * The no-arg constructor plus setters serve code that builds an instance directly.
 */
package com.belrario.esf.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房椅状况
 */
public class CommunityFhState implements Parcelable{
	/**
	 * commentId and id are separate strings, and this class does not tie them together.
	 */
	private String commentId;
	private String id;
	private String fhId;
	private int fromType;
	private int commentType;
	private String commentContent;//评论内容
	private int layoutBright;//户型通风
	private int layoutDesign;//户型设计
	private int layoutActual;//实测户型
	private int ruleDeep;//交通噪音
	private int noiseState;//隔音状况
	private int airLight;//通风采光
	private String others;

	/**
	 * The dates stay as preformatted strings and are never parsed here.
	 */
	private String createDateShortStr;
	private String createDateLongStr;
	private String updateDateLongStr;

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFhId() {
		return fhId;
	}

	public void setFhId(String fhId) {
		this.fhId = fhId;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public int getLayoutBright() {
		return layoutBright;
	}

	public void setLayoutBright(int layoutBright) {
		this.layoutBright = layoutBright;
	}

	public int getLayoutDesign() {
		return layoutDesign;
	}

	public void setLayoutDesign(int layoutDesign) {
		this.layoutDesign = layoutDesign;
	}

	public int getLayoutActual() {
		return layoutActual;
	}

	public void setLayoutActual(int layoutActual) {
		this.layoutActual = layoutActual;
	}

	public int getRuleDeep() {
		return ruleDeep;
	}

	public void setRuleDeep(int ruleDeep) {
		this.ruleDeep = ruleDeep;
	}

	public int getNoiseState() {
		return noiseState;
	}

	public void setNoiseState(int noiseState) {
		this.noiseState = noiseState;
	}

	public int getAirLight() {
		return airLight;
	}

	public void setAirLight(int airLight) {
		this.airLight = airLight;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCreateDateShortStr() {
		return createDateShortStr;
	}

	public void setCreateDateShortStr(String createDateShortStr) {
		this.createDateShortStr = createDateShortStr;
	}

	public String getCreateDateLongStr() {
		return createDateLongStr;
	}

	public void setCreateDateLongStr(String createDateLongStr) {
		this.createDateLongStr = createDateLongStr;
	}

	public String getUpdateDateLongStr() {
		return updateDateLongStr;
	}

	public void setUpdateDateLongStr(String updateDateLongStr) {
		this.updateDateLongStr = updateDateLongStr;
	}

	@Override
	public int describeContents() {
		// Returning 0 marks that no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is commentId, id, fhId, fromType, commentType, commentContent, the six
		// ratings, others, then the three dates. A new field must go in the same place here and in
		// the Parcel constructor. If the orders differ, every later read gets the wrong value, for
		// example the wrong int between fromType and commentType.
		dest.writeString(this.commentId);
		dest.writeString(this.id);
		dest.writeString(this.fhId);
		dest.writeInt(this.fromType);
		dest.writeInt(this.commentType);
		dest.writeString(this.commentContent);
		dest.writeInt(this.layoutBright);
		dest.writeInt(this.layoutDesign);
		dest.writeInt(this.layoutActual);
		dest.writeInt(this.ruleDeep);
		dest.writeInt(this.noiseState);
		dest.writeInt(this.airLight);
		dest.writeString(this.others);
		dest.writeString(this.createDateShortStr);
		dest.writeString(this.createDateLongStr);
		dest.writeString(this.updateDateLongStr);
	}

	/**
	 * Kept because the Parcel constructor is protected, so outside code needs this one to build an
	 * instance.
	 */
	public CommunityFhState() {
	}

	/**
	 * Reads back in exactly the order writeToParcel wrote. Strings and ints alternate as they did
	 * on the write side.
	 */
	protected CommunityFhState(Parcel in) {
		this.commentId = in.readString();
		this.id = in.readString();
		this.fhId = in.readString();
		this.fromType = in.readInt();
		this.commentType = in.readInt();
		this.commentContent = in.readString();
		this.layoutBright = in.readInt();
		this.layoutDesign = in.readInt();
		this.layoutActual = in.readInt();
		this.ruleDeep = in.readInt();
		this.noiseState = in.readInt();
		this.airLight = in.readInt();
		this.others = in.readString();
		this.createDateShortStr = in.readString();
		this.createDateLongStr = in.readString();
		this.updateDateLongStr = in.readString();
	}

	/**
	 * The Parcelable contract requires a static field named CREATOR, which Android uses to rebuild
	 * instances and typed arrays.
	 */
	public static final Parcelable.Creator<CommunityFhState> CREATOR = new Parcelable.Creator<CommunityFhState>() {
		@Override
		public CommunityFhState createFromParcel(Parcel source) {
			return new CommunityFhState(source);
		}

		@Override
		public CommunityFhState[] newArray(int size) {
			return new CommunityFhState[size];
		}
	};
}
