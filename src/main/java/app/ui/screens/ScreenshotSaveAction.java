package app.ui.screens;

import com.soltevel.kernel.DataPaths;

import io.ktor.http.Url;

import java.io.File;
import java.util.List;

/** Variant 0 copies every local (non-http) screenshot into the screenshots folder. */
public final class ScreenshotSaveAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final List paths;

    public ScreenshotSaveAction(List list, int variant) {
        this.variant = variant;
        this.paths = list;
    }

    @Override
    public final Object invoke() {
        List obj;
        switch (this.variant) {
            case 0:
                obj = this.paths;
                int index = 0;
                // The path is element 1 of the a() result of each entry. Entries matching "http"
                // are skipped.
                for (Object obj2 : obj) {
                    String str = (String) ((kotlin.text.MatchResult) obj2).getGroupValues().get(1);
                    if (!kotlin.text.StringsKt.startsWith(str, "http", false)) {
                        try {
                            File file = new File(str);
                            // The target name uses the current millisecond and a running index, so
                            // copies made in the same millisecond get distinct names. A failed copy
                            // is ignored and the loop continues.
                            kotlin.io.FilesKt.copyTo(file, new File(DataPaths.INSTANCE.getSCREENSHOTS(), "saved_" + System.currentTimeMillis() + "_" + (index++) + ".png"), true, 8192);
                        } catch (Exception ignored) {
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                return Url.f(this.paths);
        }
    }
}
