/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it or
 * set it as the wallpaper. onCreate sizes the thumbnails from the display, then builds the layout
 * manager and the PhotoAdapter. The adapter's view holders open the detail screen on click and add
 * wallpaper and share entries to a context menu, using the photo position as the item id.
 * onContextItemSelected reads that position back; for the wallpaper entry it first secures
 * external storage write permission, holding the position in pendingItemId until
 * onRequestPermissionsResult. setAsWallpaper then either streams the asset to WallpaperManager or
 * copies it into the pictures folder and offers it through a chooser, and a receiver that lives
 * from onCreate to onDestroy toasts after a direct set, using the shared wallpaperSet flag.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery119132 extends MivorioActivity {
	/**
	 * -1 means not loaded yet; onCreate fills it from AppConfig only while it still holds -1.
	 */
	int galleryId = -1;

	private int selectedIndex = -1;
	/**
	 * Decided once per instance; when false, the context menu gets no wallpaper entry and
	 * setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	/**
	 * Raised just before a direct WallpaperManager.setStream call, and lowered on failure or by
	 * the receiver after its toast, so only changes started here show the success message; the
	 * chooser path never raises it.
	 */
	private boolean wallpaperSet = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Pixel edge of each square thumbnail, computed in onCreate before the adapter exists;
	 * PhotoViewHolder reads it when it sizes its image, so the computation must come first.
	 */
	private int thumbnailSize = 0;
    private int columnCount = 0;
	
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    
    /**
     * 1 selects a grid of columnCount columns with spacing decoration; 0 or any other value
     * selects a single-column list.
     */
    private int layoutType = 1;

	// Copy a photo asset into the public pictures folder and return its file URI.
	private Uri copyAssetToPictures(int position, boolean bForWallpaper) {
		Uri uri = null;
		File finalFile = null;
		// Empty when the photo_files entry at this position is blank; then nothing is copied and
		// null is returned.
		String assetPath = getAssetPath(position);
		if (assetPath != "") {
			uri = Uri.parse(assetPath);
			if (uri != null) {
				String filename = uri.getLastPathSegment();
				// The extension is the text from the last dot onward, so "sky.png" keeps ".png"
				// while the name is replaced; a name without a dot gets ".jpg".
				String fileExt = WallpaperSupport.fileExtension(filename);
				if (bForWallpaper) {
					if (filename != null && !"".equals(filename)) {
						fileExt = WallpaperSupport.fileExtension(filename);
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						fileExt = ".jpg";
					}
				} else if (filename == null || "".equals(filename)) {
					filename = "image";
					fileExt = ".jpg";
				}
				File dir;
				// From API 8 the platform's public pictures directory is used; older releases
				// build the same Pictures path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Punisher Wallpaper");
				} else {
					dir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator
							+ "Punisher Wallpaper");
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String path = dir.getAbsolutePath();
				if (path != null) {
					path = uniqueFilePath(path, filename, fileExt);
				}

				if (path != null) {
					uri = Uri.parse(path);
					if (uri != null) {
						finalFile = new File(uri.getPath());
					}
				} else {
					uri = null;
				}
				if (finalFile != null) {
					try {
						copyStream(getResources().getAssets().openFd(assetPath),
								finalFile);
						// The scan broadcast lets the media index pick up the new file, which
						// setAsWallpaper then looks up in MediaStore by its path.
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is dropped, so that no caller offers it.
						finalFile.delete();
					}
				}
			}
		}
		// This is null only when no target path was made. If the copy fails, the file URI is still
		// returned, but no file stands at it.
		return uri;
	}
	
	// Build the asset path for a photo.
	private String getAssetPath(int position) {
		// The position indexes photo_files, which must line up entry for entry with the
		// photo_index_files array the adapter shows, because both receive the same adapter
		// position; a position past the end throws ArrayIndexOutOfBoundsException.
		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery119132_photo_files);

		if (!"".equals(photoFiles[position])) {
			return "Gallery119132/gallery_721431_649829_119132/" + photoFiles[position];
		} else {
			return "";
		}
	}

	// If a file with that name already exists make up a new one.
	private static String uniqueFilePath(String path, String filename, String ext) {
		// The bare name is tried first, and each clash appends a rising counter before the
		// extension, e.g. image.jpg, then image1.jpg, then image2.jpg, until a name is free.
		String testFilename = filename + ext;
		int fileIndex = 0;

		File file = new File(path, testFilename);
		while (file.exists()) {
			fileIndex++;
			testFilename = filename + fileIndex + ext;
			file = new File(path, testFilename);
		}

		return "file://" + path + File.separator + testFilename;

	}
	
	// Copy an asset to a file.
	private static void copyStream(AssetFileDescriptor afd, File dst)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			// Copies in 8192-byte chunks until read returns -1, so an empty asset yields an empty
			// file.
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Logged and rethrown so that copyAssetToPictures reaches its catch and deletes the
			// target file.
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}	
	/**
	 * Gets ACTION_WALLPAPER_CHANGED for every wallpaper change, but toasts only while wallpaperSet
	 * is raised; lowering the flag keeps a later outside change from repeating the message.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperSet) {
				Toast toast = Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG);
				toast.show();
				wallpaperSet = false;
			}
		}
	}

	
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// Older devices set the wallpaper directly; newer ones go
			// through the "set as" chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !IntentFallbackHelper.isSupported()) {
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					InputStream is = null;
					try {
						// The flag goes up before setStream so that it is already raised when the
						// resulting change broadcast arrives; a failed open or set lowers it again
						// and shows the failure toast.
						wallpaperSet = true;
						is = getResources().getAssets().open(
								assetPath);
						WallpaperManager.getInstance(Gallery119132.this)
								.setStream(is);
						getActivityTitleForAnalytics();
					} catch (IOException re) {
						wallpaperSet = false;
						Toast toast = Toast.makeText(Gallery119132.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG);
						toast.show();
					} finally {
						// Runs on both outcomes; is is still null here if open threw.
						WallpaperSupport.closeAsset(is);
					}
				}
			} else {
				if (wallpaperEnabled) {
					String assetPath = getAssetPath(position);
					if (assetPath != "") {
						// wallpaperEnabled is true on this path, so the copy is saved under the
						// wallpaper name, numbered by uniqueFilePath if earlier copies exist.
						Uri uri = copyAssetToPictures(position, wallpaperEnabled);

						File finalFile = new File(uri.getPath());
						String absoluteFilePath = finalFile
								.getAbsolutePath();
						Uri mediaContentUri = null;
						// The chooser needs a content URI, so the copy's absolute path is matched
						// against the DATA column to find its MediaStore row id.
						Cursor c = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[] { absoluteFilePath }, null);
						if (c != null && c.moveToFirst()) {
							// A found row gives a URI of EXTERNAL_CONTENT_URI followed by the id,
							// e.g. ".../media/42" for id 42.
							int id = c
									.getInt(c
											.getColumnIndex(MediaStore.MediaColumns._ID));
							mediaContentUri = Uri
									.withAppendedPath(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											String.valueOf(id));
						} else if (finalFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA,
									absoluteFilePath);
							mediaContentUri = getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
						}
						if (c != null) {
							c.close();
						}

						if (mediaContentUri != null) {
							// ACTION_ATTACH_DATA with an image type asks another app to use the
							// photo, and the chooser lets the user pick which app applies it.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(mediaContentUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							Intent chooserIntent = Intent.createChooser(intent,
									getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException ex) {
								// Nothing handles the chooser; fall back.
								if(IntentFallbackHelper.isFallbackEnabled()){
									IntentFallbackHelper.showFallback(this);
								} else {
									// Without the helper's fallback, the asset is streamed
									// straight to WallpaperManager, with the same flag and toast
									// handling as the older-device branch.
									try {
										if (assetPath != "") {
											InputStream is = null;
											try {
												wallpaperSet = true;
												is = getResources().getAssets().open(
														assetPath);
												WallpaperManager.getInstance(Gallery119132.this).setStream(is);
												getActivityTitleForAnalytics();
											} catch (IOException re) {
												wallpaperSet = false;
												Toast toast = Toast.makeText(Gallery119132.this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG);
												toast.show();
											} finally {
												WallpaperSupport.closeAsset(is);
											}
										}	
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery119132_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	/**
	 * A single checker shared by every instance of this activity.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	
	@Override
	protected boolean isParentReachable(){
		return parentChecker.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled(){
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor(){
		return false;
	}
	
	@Override
	protected boolean isDetailActivity(){
		return false;
	}
	
	/**
	 * One item per entry of photo_index_files, read once when the adapter is built; each item
	 * shows that asset as a square thumbnail.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
	    int itemsArrayId = R.array.Gallery119132_photo_index_files;
	    private final LayoutInflater inflater;

		private Context context;
        Resources resources = getResources();
	    String[] indexFiles = resources.getStringArray(itemsArrayId);

	    public PhotoAdapter(Context context) {
	    	this.context = context;
	    	inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
	    }

		@Override
		public final int getItemCount(){
			return indexFiles.length;
		}

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
	        // A view whose layout lacks the thumbnail id is left unbound.
	        if ((viewHolder == null) || viewHolder.thumbnail == null) {
	            return;
	        }

	        String assetName = "Gallery119132/gallery_721431_649829_119132/" + indexFiles[position];

	        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, assetName);
	        // The tag names the asset this view is waiting for, so a view recycled for a new
	        // position carries the new name; it is cleared only when the cache returns a drawable
	        // at once, which is then shown.
	        viewHolder.thumbnail.setTag(assetName);

	        BitmapDrawable drawable = imageCache.getDrawable(assetName, imageLoadCallback);
	        if (drawable != null) {
	            viewHolder.thumbnail.setImageDrawable(drawable);
	            viewHolder.thumbnail.setTag(null);
	        }
	    }

		// Create new views (invoked by the layout manager)
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // Create a new view.
	        View v = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.index_grid_entry, parent, false);
	        // The view is inflated against the parent without attaching, since RecyclerView adds
	        // it itself.
	        PhotoViewHolder vh = new PhotoViewHolder(v);
	        return vh;
	    }
	    
	    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{
            ImageView thumbnail = null;
            
	    	public PhotoViewHolder(View view){
	    		super(view);	    		
				view.setOnClickListener(this);
				// The menu listener is attached only if at least one entry can appear, so no menu
				// with only a header is built.
				if ( wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
	            thumbnail = view.findViewById(R.id.thumbnail);
                                                
                if(thumbnail != null){
    	    		// Square size comes from thumbnailSize computed in onCreate; LinearLayout
    	    		// params are used for the thumbnail's parent layout.
    	    		thumbnail.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                   thumbnailSize, 
                                   thumbnailSize));
                }
	    	}

			@Override
			public final void onClick(View view) {
				// Fire the detail page.
				int position = getAdapterPosition();

				// The detail class is looked up by name at click time; if it cannot be found, the
				// click is ignored.
				Class<?> detailActivityClass = null;
				try {
					detailActivityClass = Class
							.forName("com.mivorio.dev649829.app721431.Gallery119132_Content");
				} catch (ClassNotFoundException e) {
					return;
				}
				Intent intent = new Intent(Gallery119132.this,
						detailActivityClass);
				// If the detail activity is already in the task, the activities above it are
				// cleared; index_position tells it which photo to show.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", position);
				ActivityLauncher.launch(Gallery119132.this, intent);
			}			

			@Override
			public final void onCreateContextMenu(
					ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo){
					// The item id carries the photo's position.
					int position = getAdapterPosition();
					menu.setHeaderTitle(R.string.photo_context_menu_title);
					if (wallpaperEnabled) {
						// The group id picks the action in onContextItemSelected (1 wallpaper, 3
						// share), and the item id is the position, e.g. the third photo gets id 2.
						menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
					}
					if (shareEnabled) {
						menu.add(3, position, 0, R.string.photo_context_menu_share);
					}
			}
	    }
	}	
	
	/**
	 * Position waiting for the permission result, read again in onRequestPermissionsResult.
	 */
	private int pendingItemId;
	/**
	 * Set to 2 for the wallpaper request; it must match the case 2 branch of
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean propagateEvent;
		
		int id = item.getItemId();
		// View.NO_ID and the position getAdapterPosition reports for a holder with no position are
		// both -1, so such entries go to the superclass.
		if (id != View.NO_ID) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					pendingItemId = id;

					// The copy into the pictures folder needs write permission; when it is already
					// granted the wallpaper is set at once, otherwise only after a grant.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,	Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Explain first, then request the permission if the user agrees.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery119132.this,	new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
											break;
											
										default:
											break;
									}
								}
			
							};
							
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
							// Cancel just closes the dialog; no request is made and the wallpaper
							// stays unset.
							dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
				        } else {
							// No explanation needed, we can request the
							// permission.
				            ActivityCompat.requestPermissions(this, new String[] {	Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						}
					} else {
						// We already have permission.
						setAsWallpaper(pendingItemId);
					}					
				}
				
				propagateEvent = true;
				break;

			// This activity never adds group 2 entries; any such item is consumed without action.
			case 2:
				propagateEvent = true;
				break;

			case 3:
				if (shareEnabled) {
					Intent shareChooserIntent = null;
					if (shareEnabled) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						// Share reuses the item id as the position but copies nothing and needs no
						// permission: the asset is exposed through a content URI under the app's
						// provider authority, always typed image/jpeg whatever its extension.
						String assetPath = getAssetPath(id);
						if (assetPath != "") {
							shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("content://com.mivorio.dev649829.app721431.provider.FileAssetProvider/" + assetPath));							
							shareChooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
					}
					// A blank photo entry leaves the chooser null, so nothing opens.
					if (shareChooserIntent != null) {
						startActivity(shareChooserIntent);
					}
				}

				propagateEvent = true;
				break;

			default:
				// Groups not handled here, such as entries added by the base class, go to the
				// superclass.
				propagateEvent = super.onContextItemSelected(item);
				break;
			}
		} else {
			propagateEvent = super.onContextItemSelected(item);
		}
		
		return propagateEvent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
	    super.onCreate(savedInstanceState);
		
	    // Listen for wallpaper changes to confirm that a wallpaper was set.
	    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    // Registered before any wallpaper can be set and unregistered in onDestroy, so the
	    // receiver lives as long as the activity.
	    registerReceiver(wallpaperReceiver, filter);

		if (galleryId == -1) {
			galleryId = AppConfig.getGalleryId(this);
		}
				
		setToolbarTitle(R.string.Gallery119132_activity_title);
		
		// Without a recycler view in the layout, all grid setup is skipped but the ad still loads.
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
        	// Size the thumbnails so that at least three fit across the screen.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1080x1920 screen this gives min(360, 640) = 360 and 1080 / 360 = 3 columns;
            // for 1920x1080 it gives 360 and 1920 / 360 = 5 columns.
            thumbnailSize = Math.min(display.getWidth()/3,display.getHeight()/3);
            columnCount = display.getWidth() / thumbnailSize;
            // A width not exactly divisible bumps the count, so 1920 / 360 = 5.33 becomes 6
            // columns and the size below becomes 1920 / 6 = 320, shrinking the thumbnails rather
            // than leaving a gap.
            if(columnCount < (double)display.getWidth() / thumbnailSize){columnCount++;}
            // recalculate
            thumbnailSize = display.getWidth() / columnCount;

			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
                    
            switch(layoutType) {
                case 0:  layoutManager = new LinearLayoutManager(this); break;
                case 1:  layoutManager = new GridLayoutManager(this, columnCount); break;
                default: layoutManager = new LinearLayoutManager(this); break;
            }
            recyclerView.setLayoutManager(layoutManager);
                    
            // Created only after thumbnailSize has its final value, because each view holder reads
            // it.
            adapter = new PhotoAdapter(this);

            // Add a decor to the recyclerView
            if(layoutType == 1){
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
                    
            recyclerView.setAdapter(adapter);
        }
        
        // Load an ad into the content ad layout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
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
	protected void onResume(){
		super.onResume();
	} 
	
	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemId);
		        }
		        return;
			}
	        // Other request codes are left to the superclass.
	        default:	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
		
	@Override
	protected void setContentView(){
		// The layout must hold the recycler and contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the same receiver instance registered in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
}
