/*
 * Supplies a three-level linked wheel picker from fixed lists. The first wheel is one list, and
 * the second wheel depends on the first wheel's index. The third wheel is the same list whatever
 * the first two indexes are. The find methods map values back to wheel positions, with -1 returned
 * when a value is absent.
 */
package unnamed;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's three wheels: the first list, the second list of each first item, and one third list
 * shared by every pair.
 */
public class LinkageData implements LinkageProvider {
    private final List<String> firstList;
    private final List<List<String>> secondLists;
    private final List<String> thirdList;

    public LinkageData(List<String> firstList, List<List<String>> secondLists, List<String> thirdList) {
        this.firstList = firstList;
        this.secondLists = secondLists;
        this.thirdList = thirdList;
    }

    @Override
    public List<?> provideFirstData() {
        return firstList;
    }

    @Override
    public List<?> linkageSecondData(int firstIndex) {
        // An index past the end of secondLists gives an empty second wheel instead of an
        // exception, e.g. with two second lists, index 5 shows nothing.
        return firstIndex < secondLists.size() ? secondLists.get(firstIndex) : new ArrayList<String>();
    }

    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        // Both indexes are ignored, so every pair shows the same third list.
        return thirdList;
    }

    @Override
    public int findFirstIndex(Object firstValue) {
        return firstList.indexOf(firstValue);
    }

    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) {
        // Searches the list that linkageSecondData gives, so an out-of-range firstIndex yields -1.
        return linkageSecondData(firstIndex).indexOf(secondValue);
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
        return thirdList.indexOf(thirdValue);
    }
}
