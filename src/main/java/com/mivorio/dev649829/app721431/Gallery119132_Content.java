package com.mivorio.dev649829.app721431;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev649829.app721431.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** This activity provides a full-screen image viewer
 *
 */

public class Gallery119132_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Shared by every instance of this activity; parent reachability is checked against the
	 * "material" value.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	private int permissionRequestCode;

	/**
	 * -1 means no page selected.
	 */
	int selectedIndex = -1;
	private boolean restorePosition = true;
	private boolean wallpaperEnabled = !WallpaperSupport.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsDefault = true;
	/**
	 * Created once per instance. It is registered in onCreate and unregistered in onDestroy, so
	 * those two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * True only between starting a wallpaper change here and the next wallpaper-changed broadcast,
	 * so the success toast only follows changes this activity started.
	 */
	private boolean wallpaperPending;
	private boolean captionsVisible = captionsDefault; // Note that captionsVisible is dependent on captionsDefault and must remain after it in the init order
	private ImageCache imageCache = null;
	
	static final String CAPTION_STATE = "CaptionState";
		
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected int getDetailOverridesResId() {
		int overridesResId = super.getDetailOverridesResId();

		// The unpinned detail styles are swapped for their pinned counterparts. Any other style
		// passes through unchanged.
		if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {				
			overridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return overridesResId;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Provide a per-activity type for analytics
		return "Photo";
	}

	@Override
	protected boolean isToolbarEnabled() {
		// Returns true if the toolbar should be displayed for this activity
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery119132_activity_title);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

 	/**
	 * Save captions visibility state
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (outState != null) {
	      // Written under CAPTION_STATE, the same key that onCreate and onRestoreInstanceState
	      // read.
	      outState.putBoolean(CAPTION_STATE, captionsVisible);
		}
	}

	@Override
 	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		 // Captions are restored both here and in onCreate. A missing key yields true.
		 if (savedInstanceState != null) {
			 captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		 }

		 super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery119132_activity_title);

		// Restore captions visibility
		if (savedInstanceState != null) {
			// A missing key falls back to true, not to captionsDefault.
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		} else {
			captionsVisible = captionsDefault;
		}

		imageCache = ImageCache.getInstance(this);

		// Register listener for wallpaper changes			
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must be unregistered in onDestroy, or the receiver outlives the activity.
		registerReceiver(wallpaperReceiver, filter);

			
		// Initialize pager
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
			
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// 16dp converted to pixels and truncated, e.g. 32 at density 2.0 or 42 at density 2.625.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		int selectedIndex = -1;
		
		// Try to restore current position from the launching intent
		if (restorePosition) {
			Bundle extras = getIntent().getExtras();
			
			if (extras != null){
			    // Without the extra the value stays -1 and the pager stays on its first page.
			    selectedIndex = extras.getInt("index_position", -1);
			} 
			
			if (selectedIndex != -1) {
				// false jumps straight to the page with no scroll animation.
				viewPager.setCurrentItem(selectedIndex, false);
			}
		}
		
        AdLoader.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if (wallpaperEnabled) { 
			// Group ids 1 (wallpaper) and 3 (share) are what onContextItemSelected dispatches on.
			// Group 2 is reserved for save.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		int selectedIndex = viewPager.getCurrentItem();

		if (selectedIndex != -1) {
			switch(item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Set the photo currently being displayed as wallpaper
						requestStoragePermission();
					}
					break;
				case 2:
					// The save group does nothing in this version of the gallery template
					break;
				case 3:
					if (shareEnabled) {
						// Share photo url
						Intent intent = createShareIntent(selectedIndex);
						
						if (intent != null) {
							startActivity(intent);
						}
					}					
					break;
				default:
					handled = false;
					break;
			}
		} else {
			handled = false;
		}
		
		// Unknown groups are handed to the superclass.
		if (!handled) {
			return super.onContextItemSelected(item);
		}
		
		return handled;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregister wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
			// With captions off by default, the toggle item is removed entirely.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		MenuItem item;		

		if (shareEnabled) {
			// The share item is added in code rather than from the menu resource. Its id
			// R.id.share is handled in onOptionsItemSelected.
			item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean handled = true;
		
		switch (menuItem.getItemId()) {
			case R.id.set_as_wallpaper:
				requestStoragePermission();

				break;
			case R.id.captions:
				captionsVisible = !captionsVisible;
				
				// Only the current page animates its captions. The other live pages change without
				// animation.
				int currentIndex = viewPager.getCurrentItem();
				
				updateFragmentCaptions(currentIndex, captionsVisible, true);

				// Update all other visible pages
				for (int i = 0; i < pagerAdapter.getCount(); ++i) {
			        // Only pages the adapter has instantiated have entries. Cleared or collected
			        // references give null and are skipped.
			        WeakReference<Fragment> weakRef = pagerAdapter.fragmentRefs.get(i);
			        PhotoViewerFragment viewer = (PhotoViewerFragment)((weakRef != null) ? weakRef.get() : null);
					
					if (i != currentIndex && viewer != null) {
						viewer.setCaptionsVisible(captionsVisible, false);
					}
				}

				break;
			case R.id.share:
				Intent shareIntent = createShareIntent(viewPager.getCurrentItem());
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				break;
			default:
				handled = super.onOptionsItemSelected(menuItem);
		}
		
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Synchronize captions visibility of the selected fragment
		viewPager.pageState = null;

		updateFragmentCaptions(position, captionsVisible, false);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Synchronize captions visibility of visible fragments
		
		// Set next fragment caption visibility to its caption visibility setting
		updateFragmentCaptions(position, captionsVisible, false);
		// position + 1 is the page sliding into view. An index past the last page is ignored by
		// updateFragmentCaptions.
		updateFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
				
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        // 2 must match the request code used in requestStoragePermission.
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the page current at grant time, which may differ from the page current
					// when the request was made.
					setAsWallpaper(viewPager.getCurrentItem());
	            }
	            break;
	        }
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	    }
	}
	
	private void requestStoragePermission() {
		// Check if app has storage permission
		permissionRequestCode = 2;
		
		// If permission is already granted, the wallpaper is set at once with no prompt.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
		
			// The request is made only from the positive button of the explanation dialog. Any
			// other button just dismisses it.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String explanation = getString(R.string.file_save_permission_request);
		
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
					    switch (which){
					    case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery119132_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					        break;
					    default:
					        break;
					    }
					}
				};
				
				
				AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
				dlgBuilder.setMessage(explanation)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create().show();
				
			} else {
				// We can request the permission.
		
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			setAsWallpaper(viewPager.getCurrentItem());
		}
	}

	/** Sets the wallpaper to the image at pIndex
	 * 
	 * @param pIndex
	 */
   private void setAsWallpaper(int pIndex) {
	   if (wallpaperEnabled) {
			// Below API level 9 without the intent fallback, set the wallpaper stream directly
		    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !IntentFallbackHelper.isSupported()) {
				String assetPath = getPhotoPath(pIndex);
				
				if (assetPath != "") {
					InputStream is = null;
					
					// Attempt to create a new InputStream and set the wallpaper bitmap to that asset
					try {
						// Set before setStream so the broadcast that setStream triggers finds it
						// true and shows the success toast.
						wallpaperPending = true;
						is = getResources().getAssets().open(assetPath);
					    WallpaperManager.getInstance(this).setStream(is);
						
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;

						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} finally {
						WallpaperSupport.closeAsset(is);
					}
				}
			} else {
				if (wallpaperEnabled) {
					// Find the image resource associated with this index
					String assetPath = getPhotoPath(pIndex);
					
					// Export the image file
					if (assetPath != "") {
						// Export the image file and get it's URI
						Uri fileUri = exportImage(pIndex, wallpaperEnabled);
						File fileObj = new File(fileUri.getPath());
						String filePath = fileObj.getAbsolutePath();
						
						// Check if image is in Media Store
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { filePath }, null);

						int imageID = -1;
						
						// If media store has file data
						if (cursor != null && cursor.moveToFirst()) {
						    int idIdx = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
						    imageID = cursor.getInt(idIdx);
						    
							fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(imageID));
						} else if (fileObj.exists()) {
							// Add file to the Media Store
							ContentValues values = new ContentValues();
						    values.put(MediaStore.Images.Media.DATA, filePath);
						    // If insert returns null, no chooser is shown.
						    fileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						} else {
							fileUri = null;
						}
						
						if (cursor != null) {
							cursor.close();
						}

						if (fileUri != null) {
							// Prompt the user for a wallpaper application
						    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						    // ACTION_ATTACH_DATA lets the user pick the app that applies the
						    // image, such as a wallpaper setter.
						    intent.setDataAndType(fileUri, "image/*");
						    intent.putExtra("mimeType", "image/*");
						    
						    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    
							getActivityTitleForAnalytics();
						    
						    // Attempt to start the activity with the new chooser intent
						    try {
								startActivity(chooser);
						    } catch (ActivityNotFoundException e) {
						    	// Use fallback selector if it is enabled
						    	if (IntentFallbackHelper.isFallbackEnabled()) {
						    		IntentFallbackHelper.showFallback(this);
						    	} else {
						    		// Fall back to wallpaper changer
									try {
										if (assetPath != "") {
											InputStream is = null;
											
											// Attempt to create a new InputStream and set the wallpaper bitmap to that asset
											try {
												wallpaperPending = true;
												is = getResources().getAssets().open(assetPath);
											    WallpaperManager.getInstance(this).setStream(is);
												
												getActivityTitleForAnalytics();
											} catch (IOException e2) {
												wallpaperPending = false;

												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											} finally {
												WallpaperSupport.closeAsset(is);
											}
										}
									} catch (NullPointerException e2) {
										// ignore
									}
						    	}
						    }
						}
					}
				}
			}
		}		
	}
		
   private final class WallpaperChangeReceiver extends BroadcastReceiver {
   	   @Override
   	   public final void onReceive(Context context, Intent intent) {
		   // Any wallpaper change arriving while a change is pending counts as success.
		   if (wallpaperPending) {
			   Toast.makeText(context, R.string.wallpaper_set_successfully , Toast.LENGTH_LONG).show();
			   wallpaperPending = false;
		   }
   	   }
   }

	/**
	 * Updates the captions visibility of a specific fragment in the viewer
	 * 
	 * @param index
	 * @param visibility
	 * @param animate
	 */
	private void updateFragmentCaptions(int index, boolean visibility, boolean animate) {
		// Out-of-range indices are ignored, so callers may pass -1 or the count without checking.
		if ((index >= 0) && (index < pagerAdapter.getCount())) {
			// Going through instantiateItem also records the fragment in fragmentRefs.
			PhotoViewerFragment viewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
			
			if (viewer != null) {
				viewer.setCaptionsVisible(visibility, animate);
			}
		}
	}
	
	private static void copyAsset(AssetFileDescriptor assetAfd, File targetFile) throws IOException  {	

	    BufferedInputStream in = null;
	    BufferedOutputStream out = null;
	    
	    try {
	    	byte[] buf = new byte[8192];
	    	
		    // Read from the asset
		    in = new BufferedInputStream(assetAfd.createInputStream());
		    
		    // Write asset to target
		    out = new BufferedOutputStream(new FileOutputStream(targetFile));
		    int len;
		    
		    // Copy input stream to output stream using buffer
		    while ((len = in.read(buf)) != -1) {
		    	out.write(buf, 0, len);
		    }
	    } catch (IOException e) {
	    	// Catch IOExceptions and print a stack trace, then rethrow
	    	e.printStackTrace();
	    	// Rethrown so exportImage's catch sees the failure. The finally block still runs.
	    	throw e;
	    } finally {
	    	try {
		    	// Close input and output streams
		    	if (in != null) {
		    		in.close();
		    	}
		    	
		    	if (out != null) {
		    		out.close();
		    	}
	    	} catch (IOException e) {
	    		// Catch IOExceptions occurring during stream close, print a stack trace, and rethrow
	    		e.printStackTrace();
	    		throw e;
	    	}
	    }
	}
		
	private String getPhotoPath(int index) {
		String assetPath = "";
		String[] fileNames = getResources().getStringArray(R.array.Gallery119132_photo_files);
		
		// Resolve asset path
		if (index >= 0 && index < fileNames.length && !"".equals(fileNames[index])) {
			// This prefix must match the one built in PhotoPagerAdapter.getItem.
			assetPath = "Gallery119132/gallery_721431_649829_119132/" + fileNames[index];					
		}
		
		return assetPath;
	}

	private Intent createShareIntent(int index) {
		Intent intent = null;

		if (shareEnabled) {
			if (shareEnabled) {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				String assetPath = getPhotoPath(index);
				
				if (assetPath != "") {
					// The asset path is appended to the file provider URI, so receivers read the
					// asset without exporting it first.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app721431.provider.FileAssetProvider/" + assetPath));
				} else {
					intent = null;
				}
			}
			
			if (intent != null) {
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		
		return intent;
	}

	private Uri exportImage(int index, boolean forWallpaper) {
		Uri fileUri = null;
		String assetPath = getPhotoPath(index);
		
		if (assetPath != "") {
			Uri pUri = Uri.parse(assetPath);
			
			if (pUri != null) {
				String uriPath = pUri.getLastPathSegment();
								
				// Extension including the dot, e.g. "photo.jpg" gives ".jpg"; a name without a dot
				// gets ".jpg".
				String fileExt = WallpaperSupport.fileExtension(uriPath);
				String fileName = uriPath;
				
				if (forWallpaper) {
					if ((uriPath != null) && !"".equals(uriPath)) {
						fileExt = WallpaperSupport.fileExtension(uriPath);
						// For a wallpaper the base name becomes "wallpaper" and the extension is
						// kept, e.g. "photo.png" gives "wallpaper.png".
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
				} else if ((uriPath == null) || "".equals(uriPath)) {
					fileName = "image";
					fileExt = ".jpg";
				}
				
				// Get pictures folder reference
				File storageFolder;
				
				// API 8 and above use the public Pictures directory. Older levels build the same
				// path by hand under external storage.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Punisher Wallpaper");					
				} else {
					storageFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Punisher Wallpaper");
				}
				
				// Create pictures directory if it doesn't exist
				if (!storageFolder.exists()) {
					storageFolder.mkdirs();
				}
								
				// Create target file
				File targetFile = null;
				String storageFolderPath = storageFolder.getAbsolutePath();
				
				// Generate an unambiguous filename
				if (storageFolderPath != null) {
					storageFolderPath = uniqueFilePath(storageFolderPath, fileName, fileExt);
				}
			
				if (storageFolderPath != null) {
					pUri = Uri.parse(storageFolderPath);
					
					if (pUri != null) {
						targetFile = new File(pUri.getPath());
					}
				} else {
					pUri = null;
				}
				
				// The URI is returned whether or not the copy below succeeds; a failed copy leaves
				// no file at it.
				fileUri = pUri;
				
				if (targetFile != null) {
					AssetFileDescriptor assetAfd;
					
					try {
						// Copy asset to file
						assetAfd = getResources().getAssets().openFd(assetPath);
						copyAsset(assetAfd, targetFile);
						
						// Trigger scan of new file
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// Drop a partial copy, so that it is not offered as the wallpaper.
						targetFile.delete();
					}
				}
			}
		}
		
		return fileUri;
	}
	
	/** Gets a unique file path for the given directory and filename
	 * 
	 * Assumes that directory, filename and extension are not null
	 * 
	 * @param directoryName
	 * @param fileName
	 * @param fileExt
	 * @return
	 */
	private static String uniqueFilePath(String directoryName, String fileName, String fileExt) {
		int count = 0;
		String tempFileName = fileName + fileExt;
		
		File fileTemp = new File(directoryName, tempFileName);
		
		// Counts up until a name is free, e.g. with wallpaper.jpg and wallpaper1.jpg taken, the
		// result is wallpaper2.jpg.
		while (fileTemp.exists()) {
			count++;
			tempFileName = fileName + count + fileExt;
			
			fileTemp = new File(directoryName, tempFileName);
		}
		
		return "file://" + directoryName + File.separator + tempFileName;
	}
	
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position. Weak references keep this map from holding fragments the state
		 * adapter has destroyed.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			  super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			
	        WeakReference<Fragment> weakRef = fragmentRefs.get(position);
	        
	        if (weakRef != null) {
	        	// Clear page from fragment cache
	        	weakRef.clear();
	        }
		}

		@Override
		public final int getCount() {
			// Read from resources on every call. The titles and captions arrays must be at least
			// this long, because getItem indexes them by the same position.
			return getResources().getStringArray(R.array.Gallery119132_photo_files).length;
		}

		@Override
		public final Fragment getItem(int index) {
			Fragment f = null;
			
			Resources r = getResources();
			
			if (r != null) {
				String[] fileNames = r.getStringArray(R.array.Gallery119132_photo_files);
				String[] fragmentTitles = r.getStringArray(R.array.Gallery119132_photo_titles);
				String[] fragmentCaptions = r.getStringArray(R.array.Gallery119132_photo_captions);
				
				if (fileNames != null && fragmentTitles != null && fragmentCaptions != null) {
					String src = "Gallery119132/gallery_721431_649829_119132/" + fileNames[index];
	
					// New pages pick up the current caption toggle, not the default.
					f = PhotoViewerFragment.newInstance(src, fragmentTitles[index], fragmentCaptions[index], captionsVisible, imageCache);
				}
			}
			
			return f;
		}
	
		@Override
	    public final Object instantiateItem(ViewGroup container, int position) {
			Object ret = super.instantiateItem(container, position);

			if (ret != null) {				
				// Assumes getItem always produced a PhotoViewerFragment.
				PhotoViewerFragment viewer = (PhotoViewerFragment) ret;
				WeakReference<Fragment> weakRef = fragmentRefs.get(position);
				
				if (weakRef != null) {
					// Clear any pre-existing reference to this position
					weakRef.clear();
		        }
				
				// Add a reference to the current page
				fragmentRefs.put(position, new WeakReference<Fragment>(viewer));
			}
			
			return ret;		
		}
	}

	@Override 
	public void onBackPressed() {
		// Call super on back pressed
		super.onBackPressed();
	}
}
