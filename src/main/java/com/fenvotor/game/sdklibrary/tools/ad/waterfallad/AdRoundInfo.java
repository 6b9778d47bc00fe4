package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import java.util.ArrayList;
import java.util.List;

/**
 * Start and end time of a round plus one entry per requested ad. All three are printed by
 * toString for logging.
 */
public final class AdRoundInfo {

	public long startTime;
	public long endTime;
	public ArrayList<List<Object>> adInfoList = new ArrayList<>();

	@Override
	public String toString() {
		return "startTime=" + startTime + ", endTime=" + endTime + ", adInfoList=" + adInfoList;
	}
}
