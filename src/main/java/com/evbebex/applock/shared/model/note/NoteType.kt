/*
 * Marks note type ints, where 0 means text and 1 means checklist.
 */
package com.evbebex.applock.shared.model.note

@Retention(AnnotationRetention.RUNTIME)
annotation class NoteType{
    companion object{
        const val TYPE_TEXT = 0
        const val TYPE_CHECKLIST = 1
    }

}
