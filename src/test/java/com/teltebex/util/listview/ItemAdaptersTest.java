/*
 * Checks ItemListAdapter and FlowLayoutAdapter with small holder classes that build TextViews and
 * write what happens into the static log. The adapters create holders from the class they are
 * given and tag rows with them. They call createView for each new row and bindView for each
 * position shown, and route clicks to onItemClick or to the adapter's callback. The log is static
 * because the adapters, not the test, create the holders; setUp clears it so each test reads only
 * its own entries.
 */
package com.teltebex.util.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltebex.util.img.ImageActionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ItemListAdapter and FlowLayoutAdapter make holders of the class they are given, bind them to
 * their items and hand clicks to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemAdaptersTest {

	static final List<String> log = new ArrayList<String>();

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		log.clear();
	}

	@Test
	public void listAdapterBuildsHoldersAndDispatchesClicks() {
		ListView list = new ListView(context);
		// This constructor also sets itself as the list's adapter.
		ItemListAdapter adapter = new ItemListAdapter(context, Arrays.asList("a", "b"),
				RowHolder.class, list);
		assertSame(adapter, list.getAdapter());

		View row = adapter.getView(1, null, list);
		assertTrue(row.getTag() instanceof RowHolder);
		assertEquals("b", ((TextView) row).getText().toString());
		// A recycled row of the same holder class is bound again, not built again.
		assertSame(row, adapter.getView(0, row, list));
		assertEquals("a", ((TextView) row).getText().toString());
		// One create for two getView calls, so the second call reused the row; this constructor
		// passes mode 1 to createView.
		assertEquals(Arrays.asList("create 1"), log);

		list.addHeaderView(new View(context));
		// With one header view, list position 1 is adapter position 0, so the holder is told
		// position 0 and item a.
		list.performItemClick(row, 1, 0);
		assertEquals("click 0 a", log.get(1));

		// Rows of another holder class are not reused.
		adapter.setHolderClass(OtherRowHolder.class);
		// OtherRowHolder extends RowHolder, yet a row tagged with a RowHolder is still not reused,
		// so the holder class must match exactly.
		assertNotSame(row, adapter.getView(0, row, list));
	}

	@Test
	public void listAdapterModeAndKeptRows() {
		ListView list = new ListView(context);
		ItemListAdapter adapter = new ItemListAdapter(context, Arrays.asList("a", "b"),
				RowHolder.class, list, true, 23423);
		View first = adapter.getView(0, null, list);
		// Each position keeps its own row, whatever row the list offers for reuse.
		View second = adapter.getView(1, first, list);
		assertNotSame(first, second);
		assertSame(first, adapter.getView(0, second, list));
		// Two creates, one per position; the third call handed back the first row without building
		// one.
		assertEquals(Arrays.asList("create 23423", "create 23423"), log);
	}

	@Test
	public void flowAdapterFillsItsRowAndPassesTheCallback() {
		// getView returns the row the adapter fills, tagged with the adapter itself.
		FlowLayoutAdapter adapter = new FlowLayoutAdapter(context, CellHolder.class, false, 4);
		LinearLayout row = adapter.getView();
		assertSame(adapter, row.getTag());

		adapter.setData(Arrays.asList("x", "y", "z"));
		assertEquals(3, row.getChildCount());
		View first = row.getChildAt(0);
		adapter.setItems(Arrays.asList("q"));
		assertEquals(1, row.getChildCount());
		// Shrinking the data drops the extra cells but keeps and rebinds the first one, which now
		// shows q.
		assertSame(first, row.getChildAt(0));
		assertEquals("q", ((TextView) first).getText().toString());

		adapter.setActionListener(new ImageActionListener() {
			@Override
			public void onAction(int flag, Object... params) {
				log.add("action " + flag + " " + params[0]);
			}
		});
		first.performClick();
		// The cell's click reaches the listener set on the adapter, with the holder's flag 89623
		// and the bound item.
		assertEquals("action 89623 q", log.get(log.size() - 1));

		LinearLayout container = new LinearLayout(context);
		// This constructor fills a container the caller supplies instead of its own row.
		new FlowLayoutAdapter(context, container, CellHolder.class).setData(Arrays.asList("m", "n"));
		assertEquals(2, container.getChildCount());
	}

	public static class RowHolder implements ListItemHolder {
		/**
		 * Keeps the TextView it creates because bindView gets no view, so createView must run
		 * before bindView.
		 */
		private TextView view;

		@Override
		public View createView(Context context, int mode) {
			log.add("create " + mode);
			view = new TextView(context);
			return view;
		}

		@Override
		public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
			view.setText((String) adapter.getItem(position));
		}

		@Override
		public void onItemClick(ItemListAdapter adapter, int position, long id) {
			log.add("click " + position + " " + adapter.getItem(position));
		}
	}

	public static class OtherRowHolder extends RowHolder {
	}

	public static class CellHolder implements FlowItemHolder, View.OnClickListener {
		private TextView view;

		private FlowLayoutAdapter adapter;

		private int position;

		@Override
		public View createView(Context context, int position) {
			view = new TextView(context);
			// The holder itself listens for clicks and uses the adapter and position saved by the
			// latest bindView.
			view.setOnClickListener(this);
			return view;
		}

		@Override
		public void bindView(int position, ViewGroup parent, FlowLayoutAdapter adapter) {
			this.adapter = adapter;
			this.position = position;
			view.setText((String) adapter.getItem(position));
		}

		@Override
		public void onClick(View v) {
			((ImageActionListener) adapter.getCallback()).onAction(89623, adapter.getItem(position));
		}
	}
}
