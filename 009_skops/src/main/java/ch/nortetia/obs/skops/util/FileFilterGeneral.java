/*
 * Shows directories plus files whose extension, compared without regard to case, is one of the
 * added ones. The description shown in the chooser is set separately and starts empty.
 */
package ch.nortetia.obs.skops.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing directories and the files with one of the added extensions.
 */
public class FileFilterGeneral extends FileFilter {

    private ArrayList<String> extensions = new ArrayList<String>();
    private String description = "";

    public void addExtension(String extension) {
        // Stored lower-cased so that accept() can match "PNG", "png" or "Png" against one entry.
        extensions.add(extension.toLowerCase(Locale.ROOT));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory())
            return true;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 rejects names with no dot and names whose only dot is the first character, such
        // as ".png". "Plot.PNG" gives "png".
        return dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    @Override
    public String getDescription() {
        return description;
    }
}
