/*
 * Serializable holder for an OkHttp Cookie, writing and reading its fields by hand. A deserialized
 * instance holds the rebuilt cookie in clientCookies while the cookies field is null, so callers
 * must read through getCookies.
 */
package com.teldano.module.zhefengle.app.retrofit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class OkHttpCookies implements Serializable {
	/**
	 * Transient, so default serialization skips it; writeObject writes its fields instead.
	 */
	private final transient Cookie cookies;
	private transient Cookie clientCookies;

	public OkHttpCookies(Cookie cookies) {
		this.cookies = cookies;
	}

	/**
	 * Prefers the cookie rebuilt by readObject, falling back to the one passed to the constructor.
	 */
	public Cookie getCookies() {
		Cookie bestCookies = cookies;
		if (clientCookies != null) {
			bestCookies = clientCookies;
		}
		return bestCookies;
	}

	/**
	 * Field order and types must match readObject exactly; the persistent flag is written but not
	 * used on read.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookies.name());
		out.writeObject(cookies.value());
		out.writeLong(cookies.expiresAt());
		out.writeObject(cookies.domain());
		out.writeObject(cookies.path());
		out.writeBoolean(cookies.secure());
		out.writeBoolean(cookies.httpOnly());
		out.writeBoolean(cookies.hostOnly());
		out.writeBoolean(cookies.persistent());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		long expiresAt = in.readLong();
		String domain = (String) in.readObject();
		String path = (String) in.readObject();
		boolean secure = in.readBoolean();
		boolean httpOnly = in.readBoolean();
		boolean hostOnly = in.readBoolean();
		boolean persistent = in.readBoolean();
		Cookie.Builder builder = new Cookie.Builder();
		builder = builder.name(name).value(value).expiresAt(expiresAt);
		// A host-only cookie must be rebuilt with hostOnlyDomain so that flag survives the round
		// trip.
		builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
		builder = builder.path(path);
		if (secure) builder = builder.secure();
		if (httpOnly) builder = builder.httpOnly();
		clientCookies = builder.build();
	}
}
