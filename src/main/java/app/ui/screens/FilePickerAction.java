/*
 * Starts one of four pickers for an agent, chosen by caseIndex: images, documents, any file or the
 * camera. Each case first writes the agent's workspace path into the MutableState and then starts
 * the matching launcher from FilePickers, so the state already holds the path when the launcher
 * starts.
 */
package app.ui.screens;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.soltevel.kernel.DataPaths;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilePickerAction implements Function0 {
    public final int caseIndex;
    public final String agentId;
    public final FilePickers pickers;
    public final MutableState workspacePath;
    public FilePickerAction(String agentId, FilePickers pickers, MutableState workspacePath, int caseIndex) { this.caseIndex = caseIndex; this.agentId = agentId; this.pickers = pickers; this.workspacePath = workspacePath; }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                // For agentId a1, the path is the AGENTS root followed by /a1/workspace. A null
                // agentId is concatenated as the literal segment null.
                String path = DataPaths.INSTANCE.getAGENTS() + "/" + this.agentId + "/workspace";
                workspacePath.setValue(path);
                this.pickers.getImagePicker().launch("image/*");
                return Unit.INSTANCE;
            }
            case 1: {
                String path = DataPaths.INSTANCE.getAGENTS() + "/" + this.agentId + "/workspace";
                workspacePath.setValue(path);
                // Only these five MIME types are offered to the document picker: PDF, plain text,
                // Markdown and both Word formats.
                String[] docMimeTypes = {"application/pdf", "text/plain", "text/markdown", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                this.pickers.getDocPicker().launch(docMimeTypes);
                return Unit.INSTANCE;
            }
            case 2: {
                String path2 = DataPaths.INSTANCE.getAGENTS() + "/" + this.agentId + "/workspace";
                workspacePath.setValue(path2);
                // The wildcard type lets the file picker offer documents of any type.
                String[] allMimeTypes = {"*/*"};
                this.pickers.getFilePicker().launch(allMimeTypes);
                return Unit.INSTANCE;
            }
            // Any caseIndex other than 0 to 2 opens the camera, which writes to the Uri that
            // FilePickers provides.
            default: {
                String path3 = DataPaths.INSTANCE.getAGENTS() + "/" + this.agentId + "/workspace";
                workspacePath.setValue(path3);
                Uri uri = this.pickers.getCameraUri();
                this.pickers.getCameraLauncher().launch(uri);
                return Unit.INSTANCE;
            }
        }
    }
}
