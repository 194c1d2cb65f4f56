/*
 * Runs a file operation, chosen by kind, each time it is invoked.
 */
package app.ui.screens;

import io.ktor.util.cio.FileChannelsKt;

import java.io.File;

public final class FileDeleteAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final File file;

    public FileDeleteAction(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
                // Kinds 0 and 1 both delete the file; the boolean that delete returns is dropped,
                // so invoke returns Unit either way.
                this.file.delete();
                break;
            default:
                return FileChannelsKt.a(this.file);
        }
        return kotlin.Unit.INSTANCE;
    }
}
