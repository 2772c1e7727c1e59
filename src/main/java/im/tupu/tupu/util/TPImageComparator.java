package im.tupu.tupu.util;

import im.tupu.tupu.entity.TPImage;

import java.util.Comparator;

/**
 * Orders images by status, highest first, then by time.
 */
final class TPImageComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareImages((TPImage) lhs, (TPImage) rhs);
    }

    public int compareImages(TPImage source, TPImage target) {
        // higher status first
        if (source.getStatus() != target.getStatus()) {
            return source.getStatus() < target.getStatus() ? 1 : -1;
        }
        // Images with status 3 are ordered by update time, others by selected time, earlier first.
        // Equal times compare as equal.
        if (source.getStatus() == TPImage.STATUS_SUCCESS && target.getStatus() == TPImage.STATUS_SUCCESS) {
            return source.getUpdateAt() > target.getUpdateAt() ? 1 : source.getUpdateAt() < target.getUpdateAt() ? -1 : 0;
        } else {
            return source.getSelectedAt() > target.getSelectedAt() ? 1 : source.getSelectedAt() < target.getSelectedAt() ? -1 : 0;
        }
    }
}
