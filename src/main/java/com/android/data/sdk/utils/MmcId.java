/*
 * Scans /sys/bus/mmc/devices for the first device whose block directory contains an entry with the
 * matching name. It returns that device's serial and name joined by "@". The result, or "" when no
 * device matches, is cached in sId under the class lock, so the scan runs at most once per
 * process.
 */
package com.android.data.sdk.utils;

import java.io.File;

public class MmcId
{
	private static String sId;

	public static String getMyMmmcId()
	{
		synchronized (MmcId.class)
		{
			if (sId != null)
			{
				return sId;
			}

			File file = new File("/sys/bus/mmc/devices");
			if (!file.exists())
			{
				sId = "";
				return sId;
			}

			File[] files = file.listFiles();
			if (files == null || files.length == 0)
			{
				sId = "";
				return sId;
			}

			for (File devices : files)
			{
				boolean ismmc = false;

				File block = new File(devices, "block");
				File[] blockFiles = block.listFiles();
				// A device with no block directory, or an empty one, is skipped.
				if (blockFiles == null || blockFiles.length == 0)
				{
					ismmc = false;
				}
				else
				{
					for (File blockFile : blockFiles)
					{
						if (blockFile.getName().equals(""))

						{
							ismmc = true;
							break;
						}
					}
				}

				if (!ismmc)
				{
					continue;
				}

				File cid = new File(devices, "serial");
				// fileGetLine never returns null, so an unreadable serial or name leaves an empty
				// part around "@" instead of the text "null".
				sId = MiscHelper.fileGetLine(cid);

				File type = new File(devices, "name");
				sId += "@" + MiscHelper.fileGetLine(type);

				if (sId.startsWith(""))
				{
					sId = sId.substring(2);
				}

				return sId;
			}

			sId = "";
		}

		return sId;
	}

}
