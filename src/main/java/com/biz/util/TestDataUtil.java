/*
 * Supplies fixed sample data for lists: one method builds numbered placeholder strings on demand,
 * the other returns a fixed list of image URL strings. The two methods share no state, and each
 * call returns a fresh list.
 */
package com.biz.util;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtil {
	/**
	 * Labels are 1-based and run up to size inclusive, so getData(3) gives "data:1", "data:2",
	 * "data:3"; a size of zero or less skips the loop and returns an empty list.
	 */
	public static List<String> getData(int size){
		List<String> data= Lists.newArrayList();
		for (int i=1;i<=size;i++){
			data.add("data:"+i);
		}
		return data;
	}

	public static ArrayList<String> getImageData(){
		// Five fixed URL strings are returned in the order written, so callers that index into the
		// result see the same item at each position on every call.
		ArrayList<String> data= Lists.newArrayList(
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553163085602&di=09bd0454e7adeb543f6d6b4f33b115cc&imgtype=0&src=http%3A%2F%2Fimg.soufun.com%2Fnews%2F2014_04%2F09%2F8%2F12%2Fhd%2F404315834200.jpg",
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553163085604&di=cddda8b96ae155cf2a586ed156276cef&imgtype=0&src=http%3A%2F%2Fimg1.3lian.com%2F2015%2Fa1%2F149%2Fd%2F129.jpg",
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553163085602&di=8f4649403f164f1c88f7e9dff1de5b95&imgtype=0&src=http%3A%2F%2Fstaticfile.tujia.com%2Fupload%2Finfo%2Fday_130903%2F201309030444096357_s.jpg",
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553349095125&di=4179a899a80f9605161d45f83c64e5a0&imgtype=0&src=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201302%2F04%2F20130204093707_dPZSV.thumb.700_0.png",
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553349095125&di=4179a899a80f9605161d45f83c64e5a0&imgtype=0&src=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201302%2F04%2F20130204093707_dPZSV.thumb.700_0.png");
		return data;
	}
}
