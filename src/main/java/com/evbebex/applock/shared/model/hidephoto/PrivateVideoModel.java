/*
 * Represents one hidden video as a Room row in the table named by PRIVATE_VIDEO_TABLE and as a
 * Parcelable for passing between Android components. Each row is tied to a folder row: parentPath
 * must match an existing VideoFolderBase folderPath, and deleting that folder cascades to delete
 * its video rows. The data columns are final and fixed once by the public constructor, while the
 * generated id is set separately. Unlike the photo entity, dimensions are held as a single
 * resolution string rather than width and height integers.
 */
package com.evbebex.applock.shared.model.hidephoto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.evbebex.applock.converters.DateConverter;

/**
 * Indexing parentPath avoids Room's missing-index warning for the foreign key and keeps
 * folder-deletion cascades from scanning the whole video table.
 */
@Entity(
        tableName = PrivateVideoModel.PRIVATE_VIDEO_TABLE,
        indices = {@Index(value = "parentPath")},
        foreignKeys = @ForeignKey(entity = VideoFolderBase.class,
                parentColumns = "folderPath",
                childColumns = "parentPath",
                onDelete = ForeignKey.CASCADE)
)
@TypeConverters({DateConverter.class})
public class PrivateVideoModel implements Parcelable {

    @Ignore
    public static final transient String PRIVATE_VIDEO_TABLE = "PVTable";

    // An id of 0 at insert time lets SQLite assign the next rowid automatically.
    @PrimaryKey(autoGenerate = true)
    private long id;

    public final String originPath;
    public final String newPath;
    public final long timeStamp;
    public final String parentPath;
    public final long collectionId;
    public final String collectionName;
    public final String mimeType;
    public final long dateToken;
    public final String displayName;
    public final String resolution;
    public final long fileSize;

    // Room can match these parameter names to column fields to build rows; id stays 0 until setId
    // is called.
    public PrivateVideoModel(String displayName, String originPath, String newPath, long timeStamp,
                             String parentPath, long collectionId, String collectionName, String mimeType, long dateToken,
                             String resolution, long fileSize) {
        this.displayName = displayName;
        this.originPath = originPath;
        this.newPath = newPath;
        this.timeStamp = timeStamp;
        this.parentPath = parentPath;
        this.collectionId = collectionId;
        this.collectionName = collectionName;
        this.mimeType = mimeType;
        this.dateToken = dateToken;
        this.resolution = resolution;
        this.fileSize = fileSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the wire format: id first, then the columns as declared, independent of
        // constructor order. The Parcel constructor must follow exactly this sequence.
        dest.writeLong(this.id);
        dest.writeString(this.originPath);
        dest.writeString(this.newPath);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.parentPath);
        dest.writeLong(this.collectionId);
        dest.writeString(this.collectionName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateToken);
        dest.writeString(this.displayName);
        dest.writeString(this.resolution);
        dest.writeLong(this.fileSize);
    }

    // Reads are positional, so any change to writeToParcel must be mirrored here, or later fields
    // will be read from the wrong positions.
    protected PrivateVideoModel(Parcel in) {
        this.id = in.readLong();
        this.originPath = in.readString();
        this.newPath = in.readString();
        this.timeStamp = in.readLong();
        this.parentPath = in.readString();
        this.collectionId = in.readLong();
        this.collectionName = in.readString();
        this.mimeType = in.readString();
        this.dateToken = in.readLong();
        this.displayName = in.readString();
        this.resolution = in.readString();
        this.fileSize = in.readLong();
    }

    public static final Creator<PrivateVideoModel> CREATOR = new Creator<PrivateVideoModel>() {
        @Override
        public PrivateVideoModel createFromParcel(Parcel source) {
            return new PrivateVideoModel(source);
        }

        @Override
        public PrivateVideoModel[] newArray(int size) {
            return new PrivateVideoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
