package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import java.util.ArrayList;

/**
 * Start and end time of a round plus an untyped list. All three are printed by toString for
 * logging.
 */
public final class AdRoundInfo {

	public long startTime;
	public long endTime;
	public ArrayList adInfoList = new ArrayList();

	@Override
	public String toString() {
		return "startTime=" + startTime + ", endTime=" + endTime + ", adInfoList=" + adInfoList;
	}
}
