/*
 * Holds the follow-comment check result in the shape of the JSON sample below, split into a rent
 * side and a sale side. Each side has a first-visit overtime flag, a right to write, a right to
 * edit and a FollowComment. rsp_code from the sample has no field here. Unlike most nearby
 * entities, this class is not Serializable.
 */
package com.belrario.esf.entity;

/**
 * "rsp_code":1000,
 "rentFollowOverTime":false, // 租售跟进首次回访是否超时
 "saleFollowOverTime":false,
 "rentFollowCommentRight":true,
 "rentFollowCommentEditRight":false,
 "saleFollowCommentRight":true,
 "saleFollowCommentEditRight":false,
 "rentFollowComment":null,
 "saleFollowComment":null
 */
public class CheckWriteFollowComment {
	/**
	 * Every boolean is false until set, which matches the false values in the sample.
	 */
	private boolean rentFollowOverTime;
	private boolean saleFollowOverTime;
	private boolean rentFollowCommentRight;
	private boolean rentFollowCommentEditRight;
	private boolean saleFollowCommentRight;
	private boolean saleFollowCommentEditRight;
	/**
	 * These can be null, as both comments are in the sample. The getters return whatever was set,
	 * null included, so check before use.
	 */
	private FollowComment rentFollowComment;
	private FollowComment saleFollowComment;

	public boolean isRentFollowOverTime() {
		return rentFollowOverTime;
	}

	public void setRentFollowOverTime(boolean rentFollowOverTime) {
		this.rentFollowOverTime = rentFollowOverTime;
	}

	public boolean isSaleFollowOverTime() {
		return saleFollowOverTime;
	}

	public void setSaleFollowOverTime(boolean saleFollowOverTime) {
		this.saleFollowOverTime = saleFollowOverTime;
	}

	public boolean isRentFollowCommentRight() {
		return rentFollowCommentRight;
	}

	public void setRentFollowCommentRight(boolean rentFollowCommentRight) {
		this.rentFollowCommentRight = rentFollowCommentRight;
	}

	public boolean isRentFollowCommentEditRight() {
		return rentFollowCommentEditRight;
	}

	public void setRentFollowCommentEditRight(boolean rentFollowCommentEditRight) {
		this.rentFollowCommentEditRight = rentFollowCommentEditRight;
	}

	public boolean isSaleFollowCommentRight() {
		return saleFollowCommentRight;
	}

	public void setSaleFollowCommentRight(boolean saleFollowCommentRight) {
		this.saleFollowCommentRight = saleFollowCommentRight;
	}

	public boolean isSaleFollowCommentEditRight() {
		return saleFollowCommentEditRight;
	}

	public void setSaleFollowCommentEditRight(boolean saleFollowCommentEditRight) {
		this.saleFollowCommentEditRight = saleFollowCommentEditRight;
	}

	public FollowComment getRentFollowComment() {
		return rentFollowComment;
	}

	public void setRentFollowComment(FollowComment rentFollowComment) {
		this.rentFollowComment = rentFollowComment;
	}

	public FollowComment getSaleFollowComment() {
		return saleFollowComment;
	}

	public void setSaleFollowComment(FollowComment saleFollowComment) {
		this.saleFollowComment = saleFollowComment;
	}
}
