/*
 * Holds the parts of one HTTP request: query and form variables as name-to-value tables, plus the
 * path and the file name. It only stores what callers set, so each field stays null until its
 * setter runs.
 */
package de.cyridex.common.net;

import java.util.Hashtable;

/**
 * Simple data-class holding the parts of HTTP-Request-Lines
 */
public class RequestData {
	/**
	 * Hashtable rejects null keys and values, so whoever fills these tables must leave out
	 * parameters that have no value.
	 */
	Hashtable<String, String> getVariables;
	Hashtable<String, String> postVariables;
	String path;
	String file;

	public String getFile() {
		return this.file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public Hashtable<String, String> getGetVariables() {
		return this.getVariables;
	}

	public void setGetVariables(Hashtable<String, String> getVariables) {
		this.getVariables = getVariables;
	}

	public Hashtable<String, String> getPostVariables() {
		return this.postVariables;
	}

	public void setPostVariables(Hashtable<String, String> postVariables) {
		this.postVariables = postVariables;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
