/*
 * Maps an int status code to a label, printed by toString.
 */
package app.work;

import app.attachments.AttachmentOpener;

public final class WorkStatus extends AttachmentOpener {
    public final int code;

    public WorkStatus(int label) {
        this.code = label;
    }

    @Override
    public final String toString() {
        // Code 0 prints "IN_PROGRESS"; every other value, such as 1 or -3, prints "SUCCESS".
        switch (code) {
            case 0 -> {
                return "IN_PROGRESS";
            }
            default -> {
                return "SUCCESS";
            }
        }
    }
}
