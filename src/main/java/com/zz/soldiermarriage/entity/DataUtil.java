/*
 * Builds fixed, sorted lists of index entries for a letter-indexed picker: one list of city names
 * and one of provincial-level regions. Each method creates IndexEntity objects with only a name
 * set. It then fills each entry's topc with the upper-cased first letter of the spelling that the
 * shared CharacterParser returns, forces the Chongqing entry to "C", and sorts the list in place
 * with PinyinComparator. Every call builds a new list, so a caller may change its result without
 * affecting later calls. The class holds no state and cannot be instantiated.
 */
package com.zz.soldiermarriage.entity;

import com.zz.soldiermarriage.view.CharacterParser;
import com.zz.soldiermarriage.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataUtil {
    /**
     * Private so the class is reached only through its static loaders.
     */
    private DataUtil() {
    }

    /**
     * Returns a new mutable list of 44 city entries, each with topc set. The order of the add
     * calls below does not matter because the list is sorted before it is returned.
     */
    public static List<IndexEntity> loadIndexModelData() {
        List<IndexEntity> mIndexList = new ArrayList<>();
        mIndexList.add(new IndexEntity("安阳"));
        mIndexList.add(new IndexEntity("鞍山"));
        mIndexList.add(new IndexEntity("保定"));
        mIndexList.add(new IndexEntity("包头"));
        mIndexList.add(new IndexEntity("北京"));
        mIndexList.add(new IndexEntity("河北"));
        mIndexList.add(new IndexEntity("北海"));
        mIndexList.add(new IndexEntity("安庆"));
        mIndexList.add(new IndexEntity("伊春"));
        mIndexList.add(new IndexEntity("宝鸡"));
        mIndexList.add(new IndexEntity("本兮"));
        mIndexList.add(new IndexEntity("滨州"));
        mIndexList.add(new IndexEntity("常州"));
        mIndexList.add(new IndexEntity("常德"));
        mIndexList.add(new IndexEntity("常熟"));
        mIndexList.add(new IndexEntity("枣庄"));
        mIndexList.add(new IndexEntity("内江"));
        mIndexList.add(new IndexEntity("阿坝州"));
        mIndexList.add(new IndexEntity("丽水"));
        mIndexList.add(new IndexEntity("成都"));
        mIndexList.add(new IndexEntity("承德"));
        mIndexList.add(new IndexEntity("沧州"));
        mIndexList.add(new IndexEntity("重庆"));
        mIndexList.add(new IndexEntity("东莞"));
        mIndexList.add(new IndexEntity("扬州"));
        mIndexList.add(new IndexEntity("大庆"));
        mIndexList.add(new IndexEntity("佛山"));
        mIndexList.add(new IndexEntity("广州"));
        mIndexList.add(new IndexEntity("合肥"));
        mIndexList.add(new IndexEntity("海口"));
        mIndexList.add(new IndexEntity("济南"));
        mIndexList.add(new IndexEntity("兰州"));
        mIndexList.add(new IndexEntity("南京"));
        mIndexList.add(new IndexEntity("泉州"));
        mIndexList.add(new IndexEntity("荣成"));
        mIndexList.add(new IndexEntity("三亚"));
        mIndexList.add(new IndexEntity("上海"));
        mIndexList.add(new IndexEntity("汕头"));
        mIndexList.add(new IndexEntity("天津"));
        mIndexList.add(new IndexEntity("武汉"));
        mIndexList.add(new IndexEntity("厦门"));
        mIndexList.add(new IndexEntity("宜宾"));
        mIndexList.add(new IndexEntity("张家界"));
        mIndexList.add(new IndexEntity("自贡"));
        PinyinComparator mIndex = new PinyinComparator();
        CharacterParser characterParser = CharacterParser.getInstance();
        // Each entry needs getSelling to return at least one character; an empty result would make
        // substring(0, 1) throw StringIndexOutOfBoundsException and abort the whole load.
        for (IndexEntity indexModel : mIndexList) {
            indexModel.topc = characterParser.getSelling(indexModel.name).substring(0, 1).toUpperCase();
            // Overrides whatever letter the parser produced so this one name is filed under C. The
            // match is exact string equality, so renaming the entry would silently drop the
            // override.
            if (indexModel.name.equals("重庆")) {
                indexModel.topc = "C";
            }
        }
        // Sorting runs after every topc is assigned, so the returned list is complete and ordered
        // in one pass.
        Collections.sort(mIndexList, mIndex);
        return mIndexList;
    }

    /**
     * Returns a new mutable list of 34 region entries: 4 municipalities, 23 provinces, 5
     * autonomous regions and 2 special administrative regions. The grouping of the add calls is
     * lost once the list is sorted.
     */
    public static List<IndexEntity> loadIndexModelProvinceData() {
        List<IndexEntity> mIndexList = new ArrayList<>();
        mIndexList.add(new IndexEntity("北京市"));
        mIndexList.add(new IndexEntity("天津市"));
        mIndexList.add(new IndexEntity("上海市"));
        mIndexList.add(new IndexEntity("重庆市"));

        mIndexList.add(new IndexEntity("河北省"));
        mIndexList.add(new IndexEntity("山西省"));
        mIndexList.add(new IndexEntity("辽宁省"));
        mIndexList.add(new IndexEntity("吉林省"));
        mIndexList.add(new IndexEntity("黑龙江省"));
        mIndexList.add(new IndexEntity("江苏省"));
        mIndexList.add(new IndexEntity("浙江省"));
        mIndexList.add(new IndexEntity("安徽省"));
        mIndexList.add(new IndexEntity("福建省"));
        mIndexList.add(new IndexEntity("江西省"));
        mIndexList.add(new IndexEntity("山东省"));
        mIndexList.add(new IndexEntity("河南省"));
        mIndexList.add(new IndexEntity("湖北省"));
        mIndexList.add(new IndexEntity("湖南省"));
        mIndexList.add(new IndexEntity("广东省"));
        mIndexList.add(new IndexEntity("海南省"));
        mIndexList.add(new IndexEntity("四川省"));
        mIndexList.add(new IndexEntity("贵州省"));
        mIndexList.add(new IndexEntity("云南省"));
        mIndexList.add(new IndexEntity("陕西省"));
        mIndexList.add(new IndexEntity("甘肃省"));
        mIndexList.add(new IndexEntity("青海省"));
        mIndexList.add(new IndexEntity("台湾省"));

        mIndexList.add(new IndexEntity("内蒙古自治区"));
        mIndexList.add(new IndexEntity("广西壮族自治区"));
        mIndexList.add(new IndexEntity("西藏自治区"));
        mIndexList.add(new IndexEntity("宁夏回族自治区"));
        mIndexList.add(new IndexEntity("新疆维吾尔自治区"));

        mIndexList.add(new IndexEntity("香港特别行政区"));
        mIndexList.add(new IndexEntity("澳门特别行政区"));

        PinyinComparator mIndex = new PinyinComparator();
        CharacterParser characterParser = CharacterParser.getInstance();
        for (IndexEntity indexModel : mIndexList) {
            indexModel.topc = characterParser.getSelling(indexModel.name).substring(0, 1).toUpperCase();
            // Same override as in the city list, but matched on the full name with its 市 suffix,
            // so the short-name check above would not catch it here.
            if (indexModel.name.equals("重庆市")) {
                indexModel.topc = "C";
            }
        }
        Collections.sort(mIndexList, mIndex);
        return mIndexList;
    }
}
