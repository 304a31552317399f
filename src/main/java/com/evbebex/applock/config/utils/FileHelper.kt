package com.evbebex.applock.config.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * File copies (creating the target's folders), deletes and sizes for the vault and themes.
 */
object FileHelper {
    private const val BUFFER_SIZE = 8192

    interface FileProgressListener {
        /** Bytes copied since the last call. */
        fun onProgress(bytes: Long)

        fun isCancelled(): Boolean
    }

    /** A file-safe name for the path: the MD5 of it in hex. */
    fun encodeName(path: String): String =
        MessageDigest.getInstance("MD5").digest(path.toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun copyFile(src: String, dest: String): Boolean = copyFile(File(src), File(dest))

    fun copyFileWithProgress(src: File, dest: File, listener: FileProgressListener?): Boolean =
        copyFile(src, dest, listener)

    /**
     * Copies src to dest. False when src is no readable file or the copy fails. A cancel stops the
     * copy and returns true, leaving a partial dest for the caller to remove.
     */
    fun copyFile(src: File, dest: File, listener: FileProgressListener? = null): Boolean {
        if (!src.isFile) return false
        return try {
            dest.parentFile?.ensureDirectory()
            FileInputStream(src).use { input ->
                FileOutputStream(dest).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        if (listener != null && listener.isCancelled()) break
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        listener?.onProgress(read.toLong())
                    }
                }
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    fun deleteFile(file: File): Boolean = file.exists() && file.deleteRecursively()

    fun deleteFile(path: String): Boolean = deleteFile(File(path))

    fun delete(path: String): Boolean = deleteFile(path)

    /** Length of the file, or the summed length of every file under the folder. */
    fun fileSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { fileSize(it) } ?: 0L else file.length()
}

/** Makes this folder (and its parents) if it is not there yet. */
fun File.ensureDirectory(): Boolean = isDirectory || mkdirs()
