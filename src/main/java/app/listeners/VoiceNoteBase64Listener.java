package app.listeners;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.VoiceNote;

import java.util.List;

public class VoiceNoteBase64Listener implements Config.OnFileBase64Listener {
    public final List allNotes;
    public final VoiceNote note;
    public final List notes;
    public final Settings settings;

    public VoiceNoteBase64Listener(Settings settings, VoiceNote voiceNote, List list, List list2) {
        this.settings = settings;
        this.note = voiceNote;
        this.notes = list;
        this.allNotes = list2;
    }

    @Override // com.pelvatro.dataModels.Config.OnFileBase64Listener
    public void onError(String str) {
    }

    @Override // com.pelvatro.dataModels.Config.OnFileBase64Listener
    public void onFinish(String str) {
        // Each note's conversion finishes on its own thread.
        synchronized (this.settings) {
            this.note.setVoiceFileName(str);
            this.notes.add(this.note);
            this.settings.pendingValue++;
            // Once pendingValue reaches allNotes.size(), notes is serialized into voiceNotesJson.
            if (this.settings.pendingValue >= this.allNotes.size()) {
                this.settings.voiceNotesJson = new com.google.gson.Gson().toJson(this.notes);
                this.settings.pendingFlag = true;
            }
        }
    }
}
