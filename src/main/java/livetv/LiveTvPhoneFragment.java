package livetv;

public class LiveTvPhoneFragment extends LiveTvFragment {
}
