/*
 * Declares an empty final class with no members, so it holds no state.
 */
package com.base.trackingdata.dispather;

public final class TrackDispatchMarkerB {}
