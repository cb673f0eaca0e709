/*
 * Holds one process-wide session object that lazily creates and then hands back a shared server
 * list and semester record; nothing here synchronizes access.
 */
package app.security;

import app.model.SemesterInfoResponse;
import app.model.ServerList;

public final class AppSession {
	public static AppSession instance = null;
	public boolean initialized=false;
	public ServerList serverList;
	public SemesterInfoResponse session;
	
	public static AppSession getInstance() {
		if(instance==null) {
			instance = new AppSession();
			instance.initialized = false;
		}
		return instance;
	}
	
	/**
	 * Every later call returns the same object, so callers share and change one semester record.
	 */
	public final SemesterInfoResponse getSemesterInfo() {
		if(session==null)
			session = new SemesterInfoResponse();
		return session;
	}
	
	public final ServerList getServerList() {
		if(serverList==null)
			serverList = new ServerList();
		return serverList;
	}
}
