/*
 * Orders image groups first by a priority looked up from each group's status, with higher priority
 * first. When priorities tie, it orders by lastSelectAt ascending.
 */
package im.tupu.tupu.sort;

import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.ImageGroupPriority;

import java.util.Comparator;

/**
 * 专辑排序比较
 *
 */
public class ImageGroupComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        ImageGroup g1 = (ImageGroup) lhs;
        ImageGroup g2 = (ImageGroup) rhs;
        return compareGroups(g1, g2);
    }

    /**
     * 比较专辑先后顺序
     *
     * @param g1 专辑1
     * @param g2 专辑2
     * @return 专辑顺序
     */
    public int compareGroups(ImageGroup g1, ImageGroup g2) {
        int result = -1;
        int priority1 = ImageGroupPriority.findPriorityByStatus(g1.getStatus());
        int priority2 = ImageGroupPriority.findPriorityByStatus(g2.getStatus());

        if (priority1 != priority2) {
            // For example, priorities 3 and 1 give -1, which places g1 first.
            result = priority1 > priority2 ? -1 : 1;
        } else {
            long a = g1.lastSelectAt();
            long b = g2.lastSelectAt();
            if (a != b) {
                // Compares the values instead of subtracting them, so long values never overflow
                // the int result; for example, a=100 and b=200 give -1, which places g1 first.
                result = a > b ? 1 : -1;
            } else {
                result = 0;
            }
        }
        return result;
    }

}
