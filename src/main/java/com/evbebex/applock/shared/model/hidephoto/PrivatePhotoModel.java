/*
 * Represents one hidden photo both as a Room row in the table named by PRIVATE_PHOTO_TABLE and as
 * a Parcelable that can be passed between Android components. Each row belongs to a folder row:
 * parentPath must match an existing PhotoFolderBase folderPath, and deleting that folder deletes
 * its photo rows through the cascade. All data columns are final and fixed by the public
 * constructor, while the generated id is assigned separately through setId. writeToParcel, the
 * Parcel constructor and CREATOR together form a round trip that depends on matching field order.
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
 * Room warns when a foreign key's child column lacks an index; indexing parentPath also spares the
 * cascade on folder deletion a scan of every photo row.
 */
@Entity(
        tableName = PrivatePhotoModel.PRIVATE_PHOTO_TABLE,
        indices = {@Index(value = "parentPath")},
        foreignKeys = @ForeignKey(entity = PhotoFolderBase.class,
                parentColumns = "folderPath",
                childColumns = "parentPath",
                onDelete = ForeignKey.CASCADE)
)
@TypeConverters({DateConverter.class})
public class PrivatePhotoModel implements Parcelable {

    @Ignore
    public static final transient String PRIVATE_PHOTO_TABLE = "PPTable";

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
    public final int width;
    public final int height;
    public final long fileSize;

    // Room can use this constructor because its parameter names match the column fields; id is
    // left at its default 0 here and set afterwards through setId.
    public PrivatePhotoModel(String displayName, String originPath, String newPath, long timeStamp,
                             String parentPath, long collectionId, String collectionName, String mimeType,
                             long dateToken, int width, int height, long fileSize) {
        this.displayName = displayName;
        this.originPath = originPath;
        this.newPath = newPath;
        this.timeStamp = timeStamp;
        this.parentPath = parentPath;
        this.collectionId = collectionId;
        this.collectionName = collectionName;
        this.mimeType = mimeType;
        this.dateToken = dateToken;
        this.width = width;
        this.height = height;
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
        // Field order here is the wire format: id first, then the columns in declaration order,
        // not constructor order. Any reordering or new field must change the Parcel constructor
        // identically.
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
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.fileSize);
    }

    // Reads are positional, so a single mismatch with writeToParcel, such as readInt where
    // writeLong was used, shifts and corrupts every later field.
    protected PrivatePhotoModel(Parcel in) {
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
        this.width = in.readInt();
        this.height = in.readInt();
        this.fileSize = in.readLong();
    }

    public static final Creator<PrivatePhotoModel> CREATOR = new Creator<PrivatePhotoModel>() {
        @Override
        public PrivatePhotoModel createFromParcel(Parcel source) {
            return new PrivatePhotoModel(source);
        }

        @Override
        public PrivatePhotoModel[] newArray(int size) {
            return new PrivatePhotoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
