/*
 * Stores doodle documents as JSON files and lists, loads, saves, renames and deletes them. list()
 * scans a directory that FileUtils resolves for "cctool/doodleFile", then the same folder on
 * external storage. It merges the two by absolute path and orders them newest first, filling each
 * entry's PageMetadata from DoodleCache or by parsing the file with DoodleParser. save() adds an
 * "appMetadata" object to the SDK JSON and writes it under the given name, "@@" and a uuid;
 * rename() keeps that uuid. Rename and delete drop the old cache entry, and generateNextFileName()
 * relies on list() to find the day's highest sequence.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tool.doodlesdk.bean.DoodleFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DoodleFileManager {
    /**
     * Holds the application context rather than the one passed in; it is used to resolve the
     * storage directory and the file paths for saving.
     */
    public final Context context;
    /**
     * Parses file contents into PageMetadata for list() and extracts the SDK portion of a file for
     * load().
     */
    public final DoodleParser parser;

    public DoodleFileManager(Context context) {
        this.context = context.getApplicationContext();
        parser = new DoodleParser();
    }

    /**
     * Adds every file in dir that passes the doodle filter to fileMap, keyed by absolute path, in
     * FileSortComparator order. A path already present keeps its existing entry, so the directory
     * scanned first wins. A missing directory, a non-directory, or a listing that is empty or null
     * leaves the map unchanged.
     */
    public static void collectDoodleFiles(File dir, LinkedHashMap<String, DoodleFile> fileMap) {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles(new FileUtils.DoodleFileFilter());
            if (files != null && files.length != 0) {
                Arrays.sort(files, new FileSortComparator());
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    if (!fileMap.containsKey(filePath)) {
                        DoodleFile doodleFile = new DoodleFile();
                        doodleFile.setFilePath(filePath);
                        // The modification time becomes the file time used by the newest-first
                        // sort in list(), and it is part of the cache key.
                        doodleFile.setFileTime(file.lastModified());
                        fileMap.put(filePath, doodleFile);
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Deletes a file, or a whole directory through FileUtils, and drops its cache entry. It
     * returns true whenever no exception is thrown, even when the path does not exist or
     * File.delete reports failure. Only an empty path or an exception gives false.
     */
    @Deprecated
    public final boolean delete(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    FileUtils.deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
            // The cache entry is removed even when nothing existed on disk, so a cached parse
            // cannot outlive its file.
            DoodleCache.remove(filePath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the next name from today's yyyyMMdd date in the default locale, "-", and one more
     * than the highest sequence among existing names of exactly that shape. For example, if
     * today's names carry -1 and -3 and an older day has -7, the new sequence is 4; with no names
     * for today it is 1. This calls list(), so every doodle file is scanned and possibly parsed.
     */
    public final String generateNextFileName() {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        List<DoodleFile> files = list();
        // matches() below requires the whole name to be the date, a hyphen and digits, so names
        // with extra text or another day's date are ignored.
        Pattern pattern = Pattern.compile(date + "-(\\d+)");
        int maxSequence = 0;
        for (DoodleFile file : files) {
            String fileName = file.getFileName();
            if (fileName != null) {
                Matcher matcher = pattern.matcher(fileName);
                if (matcher.matches()) {
                    try {
                        // Integer.parseInt throws for a digit run too long for an int; that name
                        // is then skipped by the empty catch.
                        int sequence = Integer.parseInt(matcher.group(1));
                        if (sequence > maxSequence) {
                            maxSequence = sequence;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return ModeUtil.concatWithSeparator(date, "-").append(maxSequence + 1).toString();
    }

    /**
     * Returns entries from both locations, newest file time first, each built from its path and
     * its metadata. A file that fails is left out, and a failure in the scan itself returns an
     * empty list.
     */
    public final List<DoodleFile> list() {
        try {
            LinkedHashMap<String, DoodleFile> fileMap = new LinkedHashMap<>();
            // The app directory is scanned before external storage, so on a path collision its
            // entry is the one kept.
            String internalPath = FileUtils.getDirectory(context, "cctool/doodleFile");
            if (internalPath != null) {
                collectDoodleFiles(new File(internalPath), fileMap);
            }
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir != null) {
                File externalDoodleDir = new File(externalDir, "cctool/doodleFile");
                collectDoodleFiles(externalDoodleDir, fileMap);
            }
            ArrayList<DoodleFile> sortedFiles = new ArrayList<>(fileMap.values());
            // Collections.sort is stable, so entries with equal times keep the order in which
            // collectDoodleFiles added them.
            Collections.sort(sortedFiles, new FileTimeDescComparator());
            ArrayList<DoodleFile> results = new ArrayList<>();
            for (DoodleFile doodleFile : sortedFiles) {
                try {
                    String filePath = doodleFile.getFilePath();
                    long fileTime = doodleFile.getFileTime();
                    // The cache is looked up by both path and modification time, so a file changed
                    // since it was cached misses and is parsed again.
                    PageMetadata pageMetadata = DoodleCache.get(filePath, fileTime);
                    if (pageMetadata == null) {
                        String jsonData = FileUtils.readFile(filePath);
                        // A null parse result is not cached, so that file is read again on the
                        // next list(); the entry is still added, with null metadata.
                        pageMetadata = parser.parse(jsonData, filePath);
                        if (pageMetadata != null) {
                            DoodleCache.put(filePath, fileTime, pageMetadata);
                        }
                    }
                    doodleFile.getFileUuid();
                    results.add(DoodleFile.createFromPath(filePath, pageMetadata, null));
                } catch (Exception e) {
                    doodleFile.getFilePath();
                }
            }
            int unused = results.size();
            return results;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the whole file and returns the SDK portion extracted by the parser, together with the
     * path and the elapsed milliseconds. An empty path, empty content and any exception each
     * become a failed result with a message.
     */
    @Deprecated
    public final OperationResult load(String filePath) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(filePath)) {
            return OperationResult.failed("Invalid filePath");
        }
        try {
            String fileContent = FileUtils.readFile(filePath);
            if (TextUtils.isEmpty(fileContent)) {
                return OperationResult.failed("File is empty or not found");
            }
            String jsonData = parser.extractSdkData(fileContent);
            long duration = System.currentTimeMillis() - startTime;
            return OperationResult.successWithData(filePath, jsonData, duration);
        } catch (Exception e) {
            String str = "Exception: " + e.getMessage();
            return OperationResult.failed(str);
        }
    }

    @Deprecated
    public final boolean rename(String oldFilePath, String newFileName) {
        if (!TextUtils.isEmpty(oldFilePath) && !TextUtils.isEmpty(newFileName)) {
            try {
                File oldFile = new File(oldFilePath);
                if (!oldFile.exists()) {
                    return false;
                }
                DoodleFile tempFile = new DoodleFile();
                tempFile.setFilePath(oldFilePath);
                // The uuid comes from the old path through DoodleFile; the file itself is not
                // read.
                String uuid = tempFile.getFileUuid();
                if (uuid == null || uuid.isEmpty()) {
                    return false;
                }
                String parentDir = oldFile.getParent();
                if (parentDir == null) {
                    return false;
                }
                String newFileName2 = newFileName + "@@" + uuid + ".df";
                String newFilePath = parentDir + File.separator + newFileName2;
                File newFile = new File(newFilePath);
                if (newFile.exists()) {
                    return false;
                }
                boolean success = oldFile.renameTo(newFile);
                if (success) {
                    // Only the old path's cache entry is removed; the renamed file is parsed
                    // afresh by the next list().
                    DoodleCache.remove(oldFilePath);
                }
                return success;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses generateNextFileName() when the name is empty. existingFile's uuid is reused only when
     * the name is unchanged; a different name gets a fresh uuid, so the save writes a new file and
     * leaves the existing one on disk.
     */
    @Deprecated
    public final OperationResult save(String fileName,
                                      DoodleFile existingFile,
                                      String sdkJsonData,
                                      PageMetadata metadata) {
        String actualFileName = fileName;
        if (TextUtils.isEmpty(actualFileName)) {
            actualFileName = generateNextFileName();
        }
        String uuid = null;
        if (existingFile != null && actualFileName.equals(existingFile.getFileName())) {
            uuid = existingFile.getFileUuid();
        }
        return save(actualFileName, uuid, sdkJsonData, metadata);
    }

    /**
     * Passes a null uuid, so each call saves under a newly generated id.
     */
    @Deprecated
    public final OperationResult save(String fileName, String sdkJsonData, PageMetadata metadata) {
        return save(fileName, (String) null, sdkJsonData, metadata);
    }

    /**
     * Adds the metadata to the SDK JSON under "appMetadata", serializes it, and writes it to the
     * path FileUtils gives for fileName, "@@" and the uuid. An empty uuid is replaced by
     * Preconditions2.randomId(). It returns success with the path, uuid and elapsed time, or a
     * failed result with a message.
     */
    @Deprecated
    public final OperationResult save(String fileName,
                                      String uuid,
                                      String sdkJsonData,
                                      PageMetadata metadata) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(sdkJsonData)) {
            return OperationResult.failed("Invalid fileName or sdkJsonData");
        }
        try {
            Gson gson = new Gson();
            // getAsJsonObject throws when sdkJsonData is not a JSON object; the outer catch turns
            // that into a failed result.
            JsonObject sdkData = JsonParser.parseString(sdkJsonData).getAsJsonObject();
            JsonObject metadataObj = new JsonObject();
            Map<String, JsonElement> metadataMembers = metadataObj.asMap();
            // With null metadata, appMetadata is still written, as an empty object.
            if (metadata != null) {
                Integer backgroundColor = metadata.backgroundColor;
                // Null metadata fields are written as JsonNull rather than omitted; appVersion alone
                // is omitted when null.
                JsonElement backgroundColorValue = backgroundColor == null ? JsonNull.INSTANCE : new JsonPrimitive(backgroundColor);
                metadataMembers.put("backgroundColor", backgroundColorValue == null ? JsonNull.INSTANCE : backgroundColorValue);
                Integer pageCount = metadata.pageCount;
                JsonElement pageCountValue = pageCount == null ? JsonNull.INSTANCE : new JsonPrimitive(pageCount);
                metadataMembers.put("pageCount", pageCountValue == null ? JsonNull.INSTANCE : pageCountValue);
                Integer currentPageIndex = metadata.currentPageIndex;
                JsonElement currentPageIndexValue = currentPageIndex == null ? JsonNull.INSTANCE : new JsonPrimitive(currentPageIndex);
                metadataMembers.put("currentPageIndex", currentPageIndexValue == null ? JsonNull.INSTANCE : currentPageIndexValue);
                Long saveTime = metadata.saveTime;
                JsonElement saveTimeValue = saveTime == null ? JsonNull.INSTANCE : new JsonPrimitive(saveTime);
                metadataMembers.put("saveTime", saveTimeValue == null ? JsonNull.INSTANCE : saveTimeValue);
                Integer version = metadata.version;
                JsonElement versionValue = version == null ? JsonNull.INSTANCE : new JsonPrimitive(version);
                metadataMembers.put("version", versionValue == null ? JsonNull.INSTANCE : versionValue);
                if (metadata.appVersion != null) {
                    metadataMembers.put("appVersion", new JsonPrimitive(metadata.appVersion));
                }
            }
            // Putting into the map replaces any appMetadata already present in the SDK data.
            sdkData.asMap().put("appMetadata", metadataObj);
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(sdkData, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            String jsonContent = stringWriter.toString();
            // For example, fileName "sketch" with a null uuid gives "sketch@@" followed by a new
            // id. Passing a uuid produces the same name string again, and FileWriter replaces any
            // existing content at the resulting path.
            String newUuid = TextUtils.isEmpty(uuid) ? Preconditions2.randomId() : uuid;
            String finalFileName = fileName + "@@" + newUuid;
            String filePath = FileUtils.getFilePath(context, finalFileName);
            if (TextUtils.isEmpty(filePath)) {
                return OperationResult.failed("Failed to get file path");
            }
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                fileWriter = new FileWriter(filePath);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(jsonContent);
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing filePath marks the write as failed for the check made after the writers
                // are closed.
                filePath = "";
            } finally {
                // The buffered writer is closed before the FileWriter it wraps.
                FileUtils.closeQuietly(bufferedWriter);
                FileUtils.closeQuietly(fileWriter);
            }
            if (TextUtils.isEmpty(filePath)) {
                return OperationResult.failed("Failed to write file");
            }
            long duration = System.currentTimeMillis() - startTime;
            return OperationResult.success(filePath, newUuid, duration);
        } catch (Exception e) {
            String str = "Exception: " + e.getMessage();
            return OperationResult.failed(str);
        }
    }
}
