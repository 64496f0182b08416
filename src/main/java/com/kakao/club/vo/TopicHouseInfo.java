/*
 * Holds one house entry's attributes along with quote, area and radius ranges, exposes them
 * through getters and setters, and packs them into an Android Parcel. The Parcel constructor and
 * writeToParcel walk the fifteen fields in one fixed order, so the two must change together.
 * Strings, ints and floats each map to the matching Parcel call, and HasKey is carried as a 1/0
 * byte. CREATOR lets the platform rebuild instances from the written data.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicHouseInfo implements Parcelable {

        private String Id;
        private int Type;
        private String VillageName;
        private int PropertyType;
        /**
         * Only the no-arg constructor leaves this as an empty string. The Parcel constructor
         * overwrites it with whatever was written, and that is null if a caller stored null.
         */
        private String PropertyTypeName="";
        private String STCWY;
        private float Area;
        private float Amount;
        private String HouseLabels;
        private boolean HasKey;
        private int Radius;
        private float StartQuote;
        private float EndQuote;
        private float StartArea;
        private float EndArea;

    public TopicHouseInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly because the data carries no field tags. For
     * example, swapping Area and Amount in only one method would silently exchange their values,
     * since both are floats.
     */
    protected TopicHouseInfo(Parcel in) {
        Id = in.readString();
        Type = in.readInt();
        VillageName = in.readString();
        PropertyType = in.readInt();
        PropertyTypeName = in.readString();
        STCWY = in.readString();
        Area = in.readFloat();
        Amount = in.readFloat();
        HouseLabels = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        HasKey = in.readByte() != 0;
        Radius = in.readInt();
        StartQuote = in.readFloat();
        EndQuote = in.readFloat();
        StartArea = in.readFloat();
        EndArea = in.readFloat();
    }

    public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

    /**
     * Returns the int field widened to float, so a stored 500 comes back as 500.0. The setter
     * takes only an int, so no fractional radius can be stored.
     */
    public float getRadius() {
        return Radius;
    }

    public void setRadius(int Radius) {
        this.Radius = Radius;
    }

    public float getStartQuote() {
        return StartQuote;
    }

    public void setStartQuote(float startQuote) {
        StartQuote = startQuote;
    }

    public float getEndQuote() {
        return EndQuote;
    }

    public void setEndQuote(float endQuote) {
        EndQuote = endQuote;
    }

    public float getStartArea() {
        return StartArea;
    }

    public void setStartArea(float startArea) {
        StartArea = startArea;
    }

    public float getEndArea() {
        return EndArea;
    }

    public void setEndArea(float endArea) {
        EndArea = endArea;
    }

    public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public int getPropertyType() {
            return PropertyType;
        }

        public void setPropertyType(int PropertyType) {
            this.PropertyType = PropertyType;
        }

    public String getPropertyTypeName() {
        return PropertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        PropertyTypeName = propertyTypeName;
    }

    public String getSTCWY() {
            return STCWY;
        }

        public void setSTCWY(String STCWY) {
            this.STCWY = STCWY;
        }

        public float getArea() {
            return Area;
        }

        public void setArea(float Area) {
            this.Area = Area;
        }

        public float getAmount() {
            return Amount;
        }

        public void setAmount(float Amount) {
            this.Amount = Amount;
        }

        public String getHouseLabels() {
            return HouseLabels;
        }

        public void setHouseLabels(String HouseLabels) {
            this.HouseLabels = HouseLabels;
        }

        public boolean isHasKey() {
            return HasKey;
        }

        public void setHasKey(boolean HasKey) {
            this.HasKey = HasKey;
        }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor. Radius is an int placed between the
        // HasKey byte and the four float bounds, so changing its type here alone would misalign
        // every read after it.
        dest.writeString(Id);
        dest.writeInt(Type);
        dest.writeString(VillageName);
        dest.writeInt(PropertyType);
        dest.writeString(PropertyTypeName);
        dest.writeString(STCWY);
        dest.writeFloat(Area);
        dest.writeFloat(Amount);
        dest.writeString(HouseLabels);
        dest.writeByte((byte) (HasKey ? 1 : 0));
        dest.writeInt(Radius);
        dest.writeFloat(StartQuote);
        dest.writeFloat(EndQuote);
        dest.writeFloat(StartArea);
        dest.writeFloat(EndArea);
    }

    /**
     * Needed by Parcelable. createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<TopicHouseInfo> CREATOR = new Creator<TopicHouseInfo>() {
        @Override
        public TopicHouseInfo createFromParcel(Parcel in) {
            return new TopicHouseInfo(in);
        }

        @Override
        public TopicHouseInfo[] newArray(int size) {
            return new TopicHouseInfo[size];
        }
    };
}
