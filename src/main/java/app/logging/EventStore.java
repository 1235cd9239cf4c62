/*
 * Holds the outcome of one HTTP call as HttpClientManager fills it: a status or error code, a
 * status message, a text field named url and the raw body bytes. Only contentLength lacks a
 * setter, so it stays 0 unless the public field is written directly.
 */
package app.logging;

import app.strings.ii11Ii1_2;
import app.strings.i1I1I11;
public class EventStore {
	//response code, or error code on failure
	public int code = 500;
	//response or error message
	public String message = "";
	public String url = "";

	//content length
	public long contentLength = 0;
	//return content body
	public byte[] body;

	public byte[] getBody() {
		return body;
	}

	public String getMessage() {
		return message;
	}
	
	public String getUrl() {
		return url;
	}

    public int getCode() {
		return code;
	}

	public long getContentLength() {
		return contentLength;
	}
	
	public void setCode(int code) {
		this.code = code;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		// Joins fixed text pieces from the i1I1I11 and ii11Ii1_2 helpers with url, code,
		// contentLength and message.
		return i1I1I11.i1I1I11(new byte[]{}, 135)
				+ url + "'"
				+ ii11Ii1_2.i1I1I11(new byte[]{}, 85) + code
				+ ii11Ii1_2.i1I1I11(new byte[]{}, 145) + contentLength
				+ i1I1I11.i1I1I11(new byte[]{}, 111) + message
				+ "'}";
	}
	
}
