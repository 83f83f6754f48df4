/*
 * Turns each server command into the Bundle that RequestManager.send hands to BaseService. Every
 * request carries the int command under "cmd" and its parameters as Strings, and BaseService adds
 * the stored username to any request that lacks one. A method either passes fixed key/value pairs
 * or copies a caller's Map.
 */
package com.zaltato.android.net;

import android.os.Bundle;

import java.util.Map;

/**
 * Builds the requests for BaseService: an int "cmd" plus String params. A null value is sent as "".
 */
public class ApiRequests {

	/**
	 * keyValues is read in pairs, key then value: request(10, "sfd", "A", "mdd", null) gives
	 * cmd=10, sfd="A", mdd="". With no pairs only "cmd" is set.
	 */
	private static Bundle request(int cmd, String... keyValues) {
		Bundle request = new Bundle();
		request.putInt("cmd", cmd);
		for (int i = 0; i < keyValues.length; i += 2) {
			request.putString(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		return request;
	}

	/**
	 * Starts from the pair-less request so "cmd" is set first, then copies every map entry, with
	 * null values turned into "" as above.
	 */
	private static Bundle request(int cmd, Map<String, String> params) {
		Bundle request = request(cmd);
		for (Map.Entry<String, String> param : params.entrySet()) {
			request.putString(param.getKey(), param.getValue() == null ? "" : param.getValue());
		}
		return request;
	}

	public static Bundle login(String username, String password) {
		return request(1, "username", username, "password", password);
	}

	public static Bundle findGoods(String origin, String destination, String range) {
		return request(10, "sfd", origin, "mdd", destination, "range", range);
	}

	public static Bundle queryTransport() {
		return request(11);
	}

	public static Bundle getAds() {
		return request(12);
	}

	public static Bundle reportAdClick(String code) {
		return request(13, "code", code);
	}

	public static Bundle getHomeAds() {
		return request(14);
	}

	public static Bundle getGoodDetail(String hyid) {
		return request(15, "hyid", hyid);
	}

	public static Bundle addFriend(Map<String, String> params) {
		return request(20, params);
	}

	public static Bundle deleteFriend(String cardno) {
		return request(21, "cardno", cardno);
	}

	public static Bundle getMember(String cardno, String lxsj) {
		// Looks the member up by card number when one is given; only a null cardno falls back to
		// the phone number under "lxsj".
		return cardno != null ? request(25, "cardno", cardno) : request(25, "lxsj", lxsj);
	}

	public static Bundle searchCars(Map<String, String> params) {
		return request(30, params);
	}

	public static Bundle removeFavorite(String hyid) {
		return request(39, "hyid", hyid);
	}

	public static Bundle addFavorite(String hyid) {
		return request(40, "hyid", hyid);
	}

	public static Bundle getDealRecords() {
		return request(50);
	}

	public static Bundle getPublishRecords() {
		return request(55);
	}

	public static Bundle deletePublishRecord(String id) {
		return request(56, "id", id);
	}

	public static Bundle recharge(Map<String, String> params) {
		return request(60, params);
	}

	public static Bundle getLines() {
		return request(65);
	}

	public static Bundle goodsCount() {
		return request(66);
	}

	public static Bundle queryPoints() {
		return request(70);
	}

	public static Bundle getContacts(String username) {
		return request(76, "username", username);
	}

	public static Bundle addContact(Map<String, String> params) {
		return request(77, params);
	}

	public static Bundle submitOrder(Map<String, String> params, String username) {
		// The explicit username is put after the map, so it replaces any "username" key in params,
		// and BaseService then keeps it instead of the stored login.
		Bundle request = request(79, params);
		request.putString("username", username);
		return request;
	}
}
