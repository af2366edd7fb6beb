/*
 * Per-worker duty entry made of a worker id and name plus available and hide flags. Both booleans
 * start false, so a new Duty is unavailable and not hidden until its setters run.
 */
package com.belrario.oa.entity;

public class Duty {
	private String workerId;
	private boolean available;
	
	
	
	
	private String workerName;
	private boolean hide;
	
	
	public boolean isHide() {
		return hide;
	}
	public void setHide(boolean hide) {
		this.hide = hide;
	}
	public String getWorkerName() {
		return workerName;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public boolean isAvailable() {
		return available;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}

	
	public String getWorkerId() {
		return workerId;
	}
	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}
	
	
	
}
