package livetv;

public class LiveTvTabletFragment extends LiveTvFragment {
}
