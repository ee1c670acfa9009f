package com.sollator.zqxy.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollator.mylibrary.R;

/**
 * 搜索设备: lists the devices a Bluetooth LE search finds (by the name each advertises, its code) and binds the
 * one chosen (the device type is in the "type" extra)
 */
public class SearchBratheDeviceActivity extends BaseActivity {

	private ArrayAdapter<String> adapter;
	private BluetoothAdapter bluetoothAdapter;

	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// LeScanCallback may run off the main thread, so the adapter is only changed on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String name = device.getName();
					// Devices that advertise no name are skipped. A name already listed is not
					// added again, since a scan reports the same device many times.
					if (name != null && adapter.getPosition(name) < 0)
						adapter.add(name);
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_device);
		setTitleText("搜索设备");
		ListView listView = (ListView) findViewById(R.id.device_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bindDevice(adapter.getItem(position));
			}
		});
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The scan runs until it is stopped; onDestroy stops it with this same callback instance.
		bluetoothAdapter.startLeScan(scanCallback);
	}

	@Override
	protected void onDestroy() {
		// stopLeScan only stops the scan started with this exact callback.
		bluetoothAdapter.stopLeScan(scanCallback);
		super.onDestroy();
	}
}
