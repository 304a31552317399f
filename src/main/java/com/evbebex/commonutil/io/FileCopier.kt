/*
 * Extracts a zip archive into a folder one entry at a time, refusing any entry whose resolved path
 * falls outside that folder.
 */
package com.evbebex.commonutil.io

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object FileCopier {
    /**
     * Unzips [zipFile] into the folder [destDir] (made if missing); entries keep their paths.
     * Throws IOException on a bad archive or an entry that points outside [destDir].
     */
    @Throws(IOException::class)
    fun copy(zipFile: File, destDir: File) {
        if (!destDir.isDirectory && !destDir.mkdirs()) throw IOException("cannot make $destDir")
        // The trailing separator keeps a sibling out: with destDir /data/out, the entry ../out2/x
        // resolves to /data/out2/x, which does not start with /data/out/, so it is refused.
        val root = destDir.canonicalPath + File.separator
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(destDir, entry.name)
                if (!out.canonicalPath.startsWith(root)) throw IOException("bad entry ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    // An archive can list a file without listing its folders, so the parent
                    // folders are made here.
                    out.parentFile?.mkdirs()
                    // The zip stream ends at the end of the current entry, so copyTo writes only
                    // that entry's bytes.
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
