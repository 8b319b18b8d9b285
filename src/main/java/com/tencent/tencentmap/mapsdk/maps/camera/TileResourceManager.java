/*
 * Supplies the map engine with local storage paths, icon bitmaps and tile bytes. initialize picks
 * a storage root, creates the render, satellite and config directories, and copies in two config
 * files if they are absent. It then registers resourceSources, whose getters return pathProvider,
 * tileDataSource and bitmapProvider. The path getters return null until initialize has run.
 * tileDataSource filters URLs through tileCache, rewrites or suffixes them, requests the bytes and
 * records the URLs that succeed.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TileResourceManager extends ResourceBase
{

	public TileResourceManager(Context paramContext)
	{
		super(paramContext);
	}

	/**
	 * fetch uses this to decide which URLs may be requested, and records here each fetched URL
	 * that lacks "qt=rtt".
	 */
	private SearchHistory tileCache = new SearchHistory();

	/**
	 * 地图资源提供者对象
	 */
	public MapOptions resourceSources = new MapOptions()
	{

		@Override
		public MapConfig getConfig()
		{
			return pathProvider;
		}

		@Override
		public DataFetcher getDataFetcher()
		{
			return tileDataSource;
		}

		@Override
		public BitmapProvider getBitmapProvider()
		{
			return bitmapProvider;
		}

		@Override
		public OverlayProvider getOverlayProvider()
		{
			return null;
		}

	};

	/**
	 * Shared across all buildTileUrl calls; it is advanced before use, so the calls use 1, 2, 3, 0
	 * and then 1 again.
	 */
	private int serverIndex = 0;

	/**
	 * 获取手机空闲储存空间
	 * 
	 * @param path
	 *            :设置路径
	 */
	public long getFreeSpaceMb(final String path)
	{
		// Computed in long: 4096-byte blocks times 2560 free blocks is 10485760 bytes, which
		// becomes 10 MB after two divisions by 1024. Any exception, such as one from a bad path,
		// leaves 0.
		long freeSpaceMb = 0;
		try
		{
			final StatFs stat = new StatFs(path);
			final long blockSize = stat.getBlockSize();
			final long availableBlocks = stat.getAvailableBlocks();
			freeSpaceMb = blockSize * availableBlocks / 1024 / 1024;

		}
		catch (final Exception e)
		{

		}
		return freeSpaceMb;
	}
	

	/**
	 * 选择存储路径(优先外置存储；若外置存储空间不足，则选择内置存储，都不足则选外置存储)
	 * 
	 * @param context
	 *            上下文对象
	 * @return 存储路径
	 */
	private String chooseStorageDir(Context context)
	{
		String dir = null;

		// If external storage is not mounted, the internal files dir is used. Otherwise external
		// is chosen unless it has under 5 MB free; then internal is tried, and if that is also
		// under 5 MB, external is used anyway. For example, external 3 MB and internal 2 MB give
		// external.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			dir = context.getFilesDir().getPath();
		}
		else
		{
			dir = Environment.getExternalStorageDirectory().getPath();
			long free_space_inMB = getFreeSpaceMb(dir);
			if (free_space_inMB < 5)
			{
				dir = context.getFilesDir().getPath();
				free_space_inMB = getFreeSpaceMb(dir);
				if (free_space_inMB < 5)
				{
					dir = Environment.getExternalStorageDirectory().getPath();
				}
			}
		}

		return dir;
	}

	/**
	 * These three stay null until initialize runs; each is set only while null, so a second
	 * initialize keeps the first paths.
	 */
	private String renderDir = null;
	private String satelliteDir = null;
	private String configDir = null;

	/**
	 * 初始化资源，并设置资源地址
	 */
	public void initialize()
	{
		Context context = getContext();
		SdkContext.getInstance().init(context);
		String defaultDataDir = chooseStorageDir(context);
		if (renderDir == null)
		{
			renderDir = defaultDataDir + File.separator + "tencentmapsdk" + File.separator + "data" + File.separator + "v3" + File.separator + "render" + File.separator;
		}

		if (satelliteDir == null)
		{
			satelliteDir = defaultDataDir + File.separator + "tencentmapsdk" + File.separator + "data" + File.separator + "sat" + File.separator;
		}
		if (configDir == null)
		{
			// The config dir is always under the internal files dir, whatever root
			// chooseStorageDir picked.
			configDir = context.getFilesDir().getAbsolutePath() + File.separator + "config" + File.separator;
		}

		File renderDirectory = new File(renderDir);
		if (!(renderDirectory.exists()))
		{
			renderDirectory.mkdirs();
		}
		File satDirectory = new File(satelliteDir);
		if (!(satDirectory.exists()))
		{
			satDirectory.mkdirs();
		}

		File configDirectory = new File(configDir);
		if (!(configDirectory.exists()))
		{
			configDirectory.mkdirs();
		}
		
		// Existing files are never overwritten; mapconfig.dat comes from assets with a raw
		// fallback, and rttcfg.dat comes from raw only. setMapOptions runs last, after the
		// directories and files are in place.
		copyAssetIfMissing(context, configDirectory, "mapconfig.dat", "mapconfig.dat");
		copyRawIfMissing(context, configDirectory, "rttcfg.dat", "rttcfg.dat");
		this.setMapOptions(this.resourceSources);
		
	}

	MapConfig pathProvider = new MapConfig()
	{

		@Override
		public String getRenderDir()
		{
			return renderDir;
		}

		@Override
		public String getSatelliteDir()
		{
			return satelliteDir;
		}

		@Override
		public String getConfigDir()
		{
			return configDir;
		}

	};

	BitmapProvider bitmapProvider = new BitmapProvider()
	{
		@Override
		public String getTileUrl(GeoPoint2 geoPoint)
		{
			return null;
		}

		@Override
		public Bitmap getBitmap(String iconName)
		{
			// Known engine icon names map to local file names, e.g. "poi_icon.png" to
			// "poi_icon_file.png"; any other name is loaded unchanged.
			boolean load = false;
			String iconFile;

			if (iconName.equals("poi_icon.png"))
			{
				iconFile = "poi_icon_file.png";
				load = true;
			}
			else if (iconName.equals("poi_icon_navi.png"))
			{
				iconFile = "poi_icon_file_nav.png";
				load = true;
			}
			else if (iconName.equals("poi_icon_sat.png"))
			{
				iconFile = "poi_icon_file_sat.png";
				load = true;
			}
			else if (iconName.equals("NationalHighway.png"))
			{
				iconFile = "national_highway.png";
				load = true;
			}
			else if (iconName.equals("ProvinceHighway.png"))
			{
				iconFile = "province_highway.png";
				load = true;
			}
			else if (iconName.equals("NationalHighway_Satellite.png"))
			{
				iconFile = "national_highway_sat.png";
				load = true;
			}
			else if (iconName.equals("ProvinceHighway_Satellite.png"))
			{
				iconFile = "province_highway_sat.png";
				load = true;
			}
			else if (iconName.equals("National.png"))
			{
				iconFile = "national.png";
				load = true;
			}
			else if (iconName.equals("National_Satellite.png"))
			{
				iconFile = "national_sat.png";
				load = true;
			}
			else if (iconName.equals("Province.png"))
			{
				iconFile = "province.png";
				load = true;
			}
			else if (iconName.equals("Province_Satellite.png"))
			{
				iconFile = "province_sat.png";
				load = true;
			}
			else if (iconName.equals("color_texture.png"))
			{
				iconFile = "color_texture";
			}
			else if (iconName.equals("color_arrow_texture.png"))
			{
				iconFile = "color_arrow_texture";
			}
			else if (iconName.equals("color_point_texture.png"))
			{
				iconFile = "color_point_texture.png";
				load = true;
			}
			else if (iconName.equals("color_texture_cap.png"))
			{
				iconFile = "color_texture_cap.png";
				load = true;
			}
			else if (iconName.equals("route_arrow_texture.png"))
			{
				iconFile = "route_arrow_texture";
			}
			else if (iconName.equals("subway_station.png"))
			{
				iconFile = "subway_station.png";
				load = true;
			}
			else
			{
				iconFile = iconName;
			}

			return loadBitmap(getContext(), iconFile);
		}
	};

	/**
	 * Tries the raw stream, then the fallback stream; a null name, no stream or undecodable data
	 * gives null. A failed close is printed, and the decoded bitmap is still returned.
	 */
	private Bitmap loadBitmap(Context context, String filename)
	{
		Bitmap bitmap = null;

		if (filename != null)
		{
			InputStream inputStream = AssetLoader.openRawStream(context, filename);
			if (inputStream == null)
			{
				inputStream = AssetLoader.openFallbackStream(context, filename);
			}
			if (inputStream != null)
			{
				bitmap = BitmapFactory.decodeStream(inputStream);

				try
				{
					if (inputStream != null)
					{
						inputStream.close();
						inputStream = null;
					}
				}
				catch (IOException ioex)
				{
					ioex.printStackTrace();
					inputStream = null;
				}
			}
		}

		return bitmap;
	}

	/**
	 * Checks only whether the file exists, so an existing file is kept even if it is empty.
	 */
	private void copyAssetIfMissing(Context context, File dir, String configFileName, String assetFileName)
	{
		boolean needWrite = false;
		File configFile = new File(dir, configFileName);
		if (!configFile.exists())
		{
			needWrite = true;
		}
		if (needWrite)
		{
			copyStream(context, dir, configFileName, assetFileName);
		}
	}

	/**
	 * Reads from the asset stream first and from the raw stream if there is none. The target file
	 * is opened before copying, so an IOException mid-copy leaves a file holding what was written,
	 * and copyAssetIfMissing will then skip it.
	 */
	private void copyStream(Context ctx, File configDir, String configFileName, String assetFileName)
	{
		File configFile = null;
		InputStream in = null;
		FileOutputStream out = null;
		int bytesRead = 0;
		try
		{
			in = AssetLoader.openAssetStream(ctx, assetFileName);
			if (in == null)
			{
				in = AssetLoader.openRawStream(ctx, assetFileName);
			}
			configFile = new File(configDir, configFileName);
			out = new FileOutputStream(configFile);
			byte[] buffer = new byte[1024];
			while (true)
			{
				// Copies 1 KB at a time; read returns -1 at the end of the stream, which ends the
				// loop.
				bytesRead = in.read(buffer);
				if (bytesRead > 0)
				{
					out.write(buffer, 0, bytesRead);
				}
				if (bytesRead > 0)
				{
					continue;
				}
				break;
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Each stream is closed in its own try, so a failing close on one still lets the other
			// close.
			if (in != null)
			{
				try
				{
					in.close();
					in = null;
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
					in = null;
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
					out = null;
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
					out = null;
				}
			}
		}
	}

	private void copyRawIfMissing(Context context, File dir, String configFileName, String assetFileName)
	{
		boolean needWrite = false;
		File configFile = new File(dir, configFileName);
		if (!configFile.exists())
		{
			needWrite = true;
		}
		if (needWrite)
		{
			copyRaw(context, dir, configFileName, assetFileName);
		}
	}

	/**
	 * Copies the same way as copyStream, but reads from the raw stream only.
	 */
	private void copyRaw(Context ctx, File configDir, String configFileName, String assetFileName)
	{
		File configFile = null;
		InputStream in = null;
		FileOutputStream out = null;
		int bytesRead = 0;
		try
		{
			in = AssetLoader.openRawStream(ctx, assetFileName);
			configFile = new File(configDir, configFileName);
			out = new FileOutputStream(configFile);
			byte[] buffer = new byte[1024];
			while (true)
			{
				bytesRead = in.read(buffer);
				if (bytesRead > 0)
				{
					out.write(buffer, 0, bytesRead);
				}
				if (bytesRead > 0)
				{
					continue;
				}
				break;
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
					in = null;
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
					in = null;
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
					out = null;
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
					out = null;
				}
			}
		}
	}

	/**
	 * Only when this is true are ".jpg" tile URLs rewritten by convertTileUrl before the request.
	 */
	private boolean rewriteUrl = false;

	DataFetcher tileDataSource = new DataFetcher()
	{

		@Override
		public byte[] fetch(String url)
		{
			byte[] ret = null;
			// URLs that tileCache refuses return null without any request.
			if (!tileCache.isAcceptable(url))
			{
				return ret;
			}
			String urlstr = url;
			// ".jpg" URLs are used as given unless rewriteUrl is true; all other URLs get
			// AssetLoader.getUrlSuffix() appended.
			if (url.endsWith(".jpg"))
			{
				if (rewriteUrl)
				{
					urlstr = convertTileUrl(url);
				}
			}
			else
			{
				urlstr = url + AssetLoader.getUrlSuffix();
			}
			TileData td;
			// Any exception from the request gives null to the engine, just as a null result does.
			try
			{
				td = TileStore.request(urlstr, "androidsdk");
			}
			catch (Exception e)
			{
				return ret;
			}
			if (td == null)
			{
				return null;
			}

			// The original URL, not the rewritten one, is recorded, so it matches what
			// isAcceptable is later asked about; URLs containing "qt=rtt" are never recorded.
			if (!url.contains("qt=rtt"))
			{
				tileCache.record(url);
			}

			return td.data;
		}
	};

	private String convertTileUrl(String url)
	{
		String urlstr = null;
		if (url == null)
			return urlstr;
		String temp = url.trim();

		if (temp.length() == 0)
			return urlstr;
		temp = temp.replace("http://", "");
		String[] items = temp.split("/");
		if (items == null || items.length != 6)
			return urlstr;

		String domain = items[2];
		String xyz = items[5];
		xyz = xyz.replace(".jpg", "");

		String[] xyzs = xyz.split("_");
		if (xyzs == null || xyzs.length == 0)
			return urlstr;
		urlstr = buildTileUrl(domain, xyzs[0], xyzs[1]);

		return urlstr;
	}

	private String buildTileUrl(String _zoom, String _x, String _y)
	{
		int zoom = Integer.parseInt(_zoom);
		int x = Integer.parseInt(_x);
		int y = Integer.parseInt(_y);

		serverIndex++;
		if (serverIndex > 3)
		{
			serverIndex = 0;
		}
		int index = serverIndex <= 3 ? serverIndex : 3;

		// The row is counted from the opposite edge: with 2^zoom rows, zoom 5 and y 4 give 32 - 1
		// - 4 = 27.
		String picUrl = "http://mt" + index + ".google.com/vt/lyrs=m@159000000&hl=zh-CN&gl=cn&x=" + x + "&y=" + ((int) Math.pow(2.0, zoom) - 1 - y) + "&z=" + zoom + "&s=Gali";
		return picUrl;
	}

}
