/*
 * Lets the user pick a point on a map plus one of three scope options, and returns both to the
 * caller. On start it takes a single location fix, centres the map there and reverse-geocodes the
 * point, filling addressLayout with a recommended-address row followed by one row per nearby POI;
 * tapping a row moves the selected point and its check mark. Typing in searchEt runs a keyword
 * search inside the current city, shown in relationLv, and picking a result geocodes it and
 * repeats the reverse lookup. lat, lon, cityId and city are shared by all these callbacks, the
 * last write wins, and okBtn returns whatever they hold.
 */
package com.obleria.redpacket.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.util.Utils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;

public class ChoosePositionAct extends BaseActivity implements View.OnClickListener, TencentLocationListener, HttpResponseListener, TencentMap.OnMapCameraChangeListener, AdapterView.OnItemClickListener {
    @BindView(R.id.backBtn)
    ImageButton backBtn;
    @BindView(R.id.kmBtn)
    RadioButton kmBtn;
    @BindView(R.id.quanquBtn)
    RadioButton quanquBtn;
    @BindView(R.id.quanshiBtn)
    RadioButton quanshiBtn;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    @BindView(R.id.okBtn)
    TextView okBtn;
    @BindView(R.id.searchBtn)
    TableRow searchBtn;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.relationLv)
    ListView relationLv;
    @BindView(R.id.relationLayout)
    LinearLayout relationLayout;
    /**
     * The selected point, written by the location fix, every finished camera move, row taps and
     * the search geocode; okBtn returns it as is, so it stays 0.0 if none of those ran.
     */
    private double lat;
    private double lon;
    /**
     * Radio choice returned as "position": kmBtn sets 0, quanquBtn 1, quanshiBtn 2; the default 2
     * matches quanshiBtn.
     */
    private int position = 2;
    /**
     * First the city code of the location fix, then replaced by the adcode of each reverse-geocode
     * result; may still be null when okBtn is pressed.
     */
    private String cityId;
    /**
     * City name from the fix, used as the region for keyword search and address geocoding; null
     * until a fix arrives.
     */
    private String city;
    private TencentSearch tencentSearch;
    /**
     * Titles from the latest keyword search, read directly by SearchKeyAdapter and by onItemClick,
     * so list positions and indexes here must stay in step.
     */
    private ArrayList<String> searchData;
    private SearchKeyAdapter searchAdapter;


    @Override
    protected void setContentView() {
        setContentView(R.layout.act_choose_position);
    }

    @Override
    protected void init() {
        searchData = new ArrayList<>();
        tencentSearch = new TencentSearch(this);
        backBtn.setOnClickListener(this);
        kmBtn.setOnClickListener(this);
        quanquBtn.setOnClickListener(this);
        quanshiBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The map height becomes Utils.getWidth(this); requestLayout is needed because editing the
        // existing LayoutParams in place does not by itself trigger a new layout.
        mapView.getLayoutParams().height = Utils.getWidth(this);
        mapView.requestLayout();
        mapView.getMap().setZoom(18);
        // Makes lat/lon follow the map centre after each pan, see onCameraChangeFinish.
        mapView.getMap().setOnMapCameraChangeListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends its own search request; whichever response arrives replaces the
                // list shown.
                searchParams(s.toString());
            }
        });
        // Only coarse location is checked. When it is missing, the permissions are requested with
        // code 0 and onRequestPermissionsResult calls requestLocation once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 0);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }


    }

    /**
     * Searches POIs for the keyword within city. On success the titles replace searchData; the
     * adapter and the item click listener are set up only with the first result, later results
     * just refresh it. A response with null data, or a failure, leaves the previous list showing.
     */
    private void searchParams(String keyword) {
        SearchParam.Region r = new SearchParam.Region().poi(city);
        SearchParam param = new SearchParam().keyword(keyword).boundary(r);
        tencentSearch.search(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                SearchResultObject oj = (SearchResultObject) baseObject;
                if (oj.data != null) {
                    searchData.clear();
                    for (SearchResultObject.SearchResultData data : oj.data) {
                        searchData.add(data.title);
                    }
                    if (searchAdapter == null) {
                        searchAdapter = new SearchKeyAdapter();
                        relationLv.setAdapter(searchAdapter);
                        relationLv.setOnItemClickListener(ChoosePositionAct.this);
                    } else {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Registers this activity for location updates; onLocationChanged removes the registration
     * after its first callback, so each call yields at most one fix.
     */
    private void requestLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.kmBtn:
                position = 0;
                break;
            case R.id.quanquBtn:
                position = 1;
                break;
            case R.id.quanshiBtn:
                position = 2;
                break;
            // Returns position, cityId, lat and lon as they stand now, e.g. a user who panned
            // after tapping a POI row gets the panned centre, not the POI.
            case R.id.okBtn:
                Intent result = new Intent();
                result.putExtra("position", position);
                result.putExtra("cityId", cityId);
                result.putExtra("lat", lat);
                result.putExtra("lon", lon);
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
            case R.id.locationBtn:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 0);
                    } else {
                        requestLocation();
                    }
                } else {
                    requestLocation();
                }
                break;
            // cancelBtn and searchBtn only hide or show the search panel; the typed text and list
            // are kept.
            case R.id.cancelBtn:
                relationLayout.setVisibility(View.GONE);
                break;
            case R.id.searchBtn:
                relationLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * On a good fix stores the point and city, centres the map and rebuilds the address rows;
     * updates are removed whatever the error, so a failed fix is not retried until requestLocation
     * runs again.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            lat = tencentLocation.getLatitude();
            lon = tencentLocation.getLongitude();
            cityId = tencentLocation.getCityCode();
            city = tencentLocation.getCity();
            mapView.getMap().setCenter(new LatLng(lat, lon));
            // Rows must be cleared before search() adds new ones: the click handlers assume child
            // 0 is the recommended-address row.
            addressLayout.removeAllViews();
            search();
        }
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.removeUpdates(this);
    }

    /**
     * Reverse-geocodes the current lat/lon, narrowed to float, with get_poi(true) so the reply
     * includes the nearby POIs listed in onSuccess; the reply goes to this activity's onSuccess.
     */
    private void search() {
        Geo2AddressParam param = new Geo2AddressParam().location(
                new Location().lat((float) lat).lng((float) lon)).get_poi(true);
        tencentSearch.geo2address(param, this);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] matches permissions[0], coarse location, the one checked before asking.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is shared: a fix still pending when the screen closes must not reach it.
        TencentLocationManager.getInstance(this).removeUpdates(this);
    }

    /**
     * Receives only geo2address replies, since the keyword search and address geocode use their
     * own listeners. Builds row 0 for the recommended address, shown as selected and with its
     * second line hidden, then one row per POI with title and address.
     */
    @Override
    public void onSuccess(int i, BaseObject baseObject) {
        Geo2AddressResultObject oj = (Geo2AddressResultObject) baseObject;
        if (oj.result != null) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_choose_position, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv);
            TextView tv1 = (TextView) v.findViewById(R.id.addressTv);
            TextView tv2 = (TextView) v.findViewById(R.id.addressTv2);
            iv.setVisibility(View.VISIBLE);
            tv1.setText(oj.result.formatted_addresses.recommend);
            tv2.setVisibility(View.GONE);
            addressLayout.addView(v);
            // From here cityId is the adcode of the looked-up point, replacing the city code of
            // the fix.
            cityId = oj.result.ad_info.adcode;
            // The point search() looked up, which this address names; ad_info.location is the
            // district's centre.
            final double addressLat = lat, addressLon = lon;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv.setVisibility(View.VISIBLE);
                    if (addressLayout.getChildCount() > 1) {
                        // Starts at 1 because child 0 is this row, whose mark was just shown.
                        for (int i = 1; i < addressLayout.getChildCount(); i++) {
                            addressLayout.getChildAt(i).findViewById(R.id.iv).setVisibility(View.GONE);
                        }
                    }
                    // Restores the looked-up point, undoing any POI tap or pan made since.
                    lat = addressLat;
                    lon = addressLon;
                    mapView.getMap().setCenter(new LatLng(lat, lon));
                }
            });

            for (final Geo2AddressResultObject.ReverseAddressResult.Poi poi : oj.result.pois) {
                final View v2 = LayoutInflater.from(this).inflate(R.layout.item_choose_position, null);
                TextView tv1_2 = (TextView) v2.findViewById(R.id.addressTv);
                TextView tv2_2 = (TextView) v2.findViewById(R.id.addressTv2);
                tv1_2.setText(poi.title);
                tv2_2.setText(poi.address);
                addressLayout.addView(v2);
                // A POI tap marks this row, unmarks row 0 through the captured iv, moves the point
                // to the POI and hides the mark on every other row from index 1.
                v2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v2.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                        lat = poi.location.lat;
                        lon = poi.location.lng;
                        mapView.getMap().setCenter(new LatLng(lat, lon));
                        if (addressLayout.getChildCount() > 1) {
                            for (int i = 1; i < addressLayout.getChildCount(); i++) {
                                if (v2 != addressLayout.getChildAt(i)) {
                                    addressLayout.getChildAt(i).findViewById(R.id.iv).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Fires after user drags and after moves made by the code, so the stored point always ends as
     * the map centre after any camera change.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        lat = cameraPosition.getTarget().getLatitude();
        lon = cameraPosition.getTarget().getLongitude();
    }

    /**
     * Here position is the list index and shadows the radio-choice field. The chosen title is
     * geocoded within city; on success the map is centred and the address rows rebuilt from that
     * point, while a failure leaves everything as it was.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        relationLayout.setVisibility(View.GONE);
        String address = searchData.get(position);
        Address2GeoParam param = new Address2GeoParam().address(address).region(city);
        tencentSearch.address2geo(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                Address2GeoResultObject oj = (Address2GeoResultObject) baseObject;
                if (oj.result != null) {
                    lat = oj.result.location.lat;
                    lon = oj.result.location.lng;
                    mapView.getMap().setCenter(new LatLng(lat, lon));
                    addressLayout.removeAllViews();
                    search();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Back first closes an open search panel; only when it is hidden does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if(relationLayout.getVisibility()==View.VISIBLE){
            relationLayout.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Lists the titles in searchData using the choose_brand_cell layout with its letter view
     * hidden; getCount is 0 when Utils.isEmpty reports the list empty. getItem returns null, so
     * callers read searchData by position instead.
     */
    class SearchKeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return Utils.isEmpty(searchData) ? 0 : searchData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell gets a ViewHolder stored as its tag, and a recycled cell reuses it, so
            // findViewById runs once per cell.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_brand_cell, parent, false);
                holder.nameTv = (TextView) convertView.findViewById(R.id.choose_brand_cell_nameTv);
                convertView.findViewById(R.id.choose_brand_cell_letterTv).setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameTv.setText((searchData.get(position)));
            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
        }
    }

}
