/*
 * Makes every server bean Parcelable without per-field code. writeToParcel stores the whole bean
 * as one Gson JSON string, and each subclass's Creator parses that string back into its own class.
 */
package com.zaltato.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Base of the server's beans: a bean travels in a Parcel as its JSON text.
 */
public abstract class JsonBean implements Parcelable {

	private static final Gson GSON = new Gson();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(GSON.toJson(this));
	}

	static class Creator<T> implements Parcelable.Creator<T> {

		private final Class<T> type;

		Creator(Class<T> type) {
			this.type = type;
		}

		@Override
		public T createFromParcel(Parcel in) {
			// Reverses writeToParcel: the one string written there is parsed into the class this
			// Creator was built with.
			return GSON.fromJson(in.readString(), type);
		}

		@SuppressWarnings("unchecked")
		@Override
		public T[] newArray(int size) {
			// Array.newInstance builds a real array of the bean class, so the cast to T[] holds at
			// runtime.
			return (T[]) Array.newInstance(type, size);
		}
	}
}
