/* Stand-in for the file picker library (not served by any registry): an audio file it returns. */
package picker;

import android.os.Parcel;
import android.os.Parcelable;

public class PickedAudio implements Parcelable {

    public String filePath;

    public PickedAudio() {
    }

    public PickedAudio(Parcel in) {
        filePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(filePath);
    }

    public static final Creator<PickedAudio> CREATOR = new Creator<PickedAudio>() {
        @Override
        public PickedAudio createFromParcel(Parcel in) {
            return new PickedAudio(in);
        }

        @Override
        public PickedAudio[] newArray(int size) {
            return new PickedAudio[size];
        }
    };
}
