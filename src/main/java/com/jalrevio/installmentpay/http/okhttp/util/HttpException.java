/*
 * Holds an HTTP failure as a response code plus a wrapped Exception whose message getMessage
 * returns. It implements Serializable but does not extend Throwable, so it is passed or returned
 * rather than thrown.
 */
package com.jalrevio.installmentpay.http.okhttp.util;

import java.io.Serializable;

public class HttpException   implements Serializable{
	private static final long serialVersionUID = 1L;
	private int responseCode;
	private Exception ex;

	public HttpException() {
		ex = new Exception();
	}

	public HttpException(int reseponseCode) {
		this.responseCode = reseponseCode;
		// Code 404, for example, gives the message "404 error!".
		ex = new Exception(reseponseCode + " error!");
	}

	public HttpException(int reseponseCode, String errorStr) {
		this.responseCode = reseponseCode;
		ex = new Exception(errorStr);
	}

	public HttpException(Exception ex) {
		// -1 is the code when the failure is only an exception and carries no status.
		this.responseCode = -1;
		this.ex = ex;
	}

	public String getMessage() {
		return ex.getMessage();
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
