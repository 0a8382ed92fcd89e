/*
 * Holds one message: an int type plus whichever payload a constructor fills in, which can be a
 * position with a refresh flag, an AlbumEvent, a media list with an update flag, or a stop-service
 * flag. Fields that a constructor does not set keep their defaults: 0 for pos, false for each
 * boolean, and null for the AlbumEvent and the media list.
 */
package zaltano.photomanager.securegallery.location.model;

import java.util.ArrayList;

public class EventMessage2 {
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    int pos;
    public EventMessage2(int type) {
        this.type = type;

    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    boolean refresh;

    AlbumEvent albumevent;
    public AlbumEvent getAlbumevent() {
        return albumevent;
    }

    public void setAlbumevent(AlbumEvent albumevent) {
        this.albumevent = albumevent;
    }
    boolean is_stopService=false;

    public int getType() {
        return type;
    }

    public boolean isIs_stopService() {
        return is_stopService;
    }

    public void setIs_stopService(boolean is_stopService) {
        this.is_stopService = is_stopService;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EventMessage2(int type, AlbumEvent albumEvent) {
        this.type = type;
        this.albumevent = albumEvent;
    }

    /**
     * Leaves type at 0 and every payload at its default until setters are called.
     */
    public EventMessage2() {

    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    boolean update =false;

    public ArrayList<MediaItem> getMedia_data() {
        return media_data;
    }

    public void setMedia_data(ArrayList<MediaItem> media_data) {
        this.media_data = media_data;
    }

    ArrayList<MediaItem> media_data;


    public EventMessage2(int type, ArrayList<MediaItem> media_data) {

        this.type = type;
        this.media_data = media_data;
    }


    int type;


    public EventMessage2(int type,boolean is_stopService) {

        this.type = type;
        this.is_stopService = is_stopService;
    }


    /**
     * This is the only constructor that can set update to true; the two-argument list constructor
     * leaves it false.
     */
    public EventMessage2(int type, ArrayList<MediaItem> media_datas,boolean update) {
        this.type = type;
        this.media_data = media_datas;
        this.update = update;

    }


    public EventMessage2(int type, boolean refresh,int pos) {
        this.type = type;
        this.refresh = refresh;
        this.pos=pos;
    }
}
