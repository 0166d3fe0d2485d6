/*
 * Exports device readings held in DeviceConstant into .xls workbooks through jxl. The files go in
 * an "ACMEPLUG" folder of the app's external files directory, with one file per device MAC address
 * and export kind. Each write* method runs only when ModuleConstant.Save_export is set and wwb is
 * null. It calls getWritableWorkbook to open or create the file and pick a sheet, fills cells with
 * Label objects, then calls write, which flushes, closes and clears the shared static fields.
 * Because path, wwb, out and input carry state between these steps, exports must run one at a time
 * in that order.
 */
package com.calderio.zhzn.util.excel;

import android.content.Context;

import cn.invincible.rui.apputil.utils.file.FileUtils;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcleUtils {

    /**
     * Path of the target file, set by both getPath overloads; discardWorkbook copies the original
     * contents back to it.
     */
    public static String path;
    /**
     * Workbook being filled; null means no export is in progress, which every write* method checks
     * before starting.
     */
    public static WritableWorkbook wwb;
    /**
     * Stream onto the target file, opened in getWritableWorkbook; opening it truncates the file.
     */
    public static OutputStream out;
    /**
     * Reads the scratch copy. It is non-null only when an existing file was extended, which
     * discardWorkbook uses to decide whether to restore.
     */
    public static FileInputStream input;

    /**
     * Names the file with the MAC address, two spaces and the current time string, so each call
     * yields a timestamped name; it also overwrites the shared path field.
     */
    public static String getPath(Context cnt) {
        String path_dir = FileUtils.createExternalFilesPath(cnt) + "/ACMEPLUG";
        path = FileUtils.createPath(path_dir, DeviceConstant.device.getMacAddress() + "  " + TimeUtils.getCurrentTimeStr() + ".xls");
        return path;
    }

    /**
     * The scratch file has a fixed name per MAC address, so getWritableWorkbook, write and
     * discardWorkbook each rebuild the same path on their own.
     */
    public static String getNewPath(Context cnt) {
        LogUtils.e("getNewPath：");
        String dirPath = FileUtils.createExternalFilesPath(cnt) + "/ACMEPLUG";
        LogUtils.e("dirPath：" + dirPath);
        String newpath = FileUtils.createPath(dirPath, DeviceConstant.device.getMacAddress() + "  00.xls");
        LogUtils.e("newpath：" + newpath);
        return newpath;
    }

    /**
     * Maps the page to a file name: 0 gives measure_title, 1 gives electricity_title, 2 and 3 give
     * set_history, and 5 gives an empty name. Any other page keeps the measure_title default set
     * before the branches. For example, page 3 yields "<mac>-<set_history text>.xls", the same
     * file as page 2, so both histories become sheets of one workbook.
     */
    public static String getPath(Context cnt, int page) {
        String path_dir = FileUtils.createExternalFilesPath(cnt) + "/ACMEPLUG";
        String name = "";
        name += cnt.getText(R.string.measure_title);
        if (page == 0) {
            name = "";
            name += cnt.getText(R.string.measure_title);
        } else if (page == 1) {
            name = "";
            name += cnt.getText(R.string.electricity_title);
        } else if (page == 2 || page == 3) {
            name = "";
            name += cnt.getText(R.string.set_history);
        } else if (page == 5) {
            name = "";
        }

        path = FileUtils.createPath(path_dir, DeviceConstant.device.getMacAddress() + "-" + name + ".xls");
        return path;
    }

    /**
     * Opens or creates the workbook for the page and returns the index of the sheet to fill. A
     * missing file has length 0, so it takes the blank-workbook branch.
     */
    public static int getWritableWorkbook(Context cnt, int page) throws IOException, BiffException {
        String path = getPath(cnt, page);
        LogUtils.e("path:" + path);
        File f = new File(path);
        LogUtils.e("file：" + f.toString());
        LogUtils.e("file.length()：" + f.length());
        // Order matters here. The old contents are copied to the scratch file before out opens the
        // target, because opening out truncates the target. jxl then reads the old workbook from
        // the copy, not from the emptied target.
        if (f.length() > 0) {
            LogUtils.e("file.length() > 0:");
            String new_path = getNewPath(cnt);
            LogUtils.e("new_path:" + new_path);
            File f_new = new File(new_path);
            copyFile(f, f_new);
            LogUtils.e("input");
            input = new FileInputStream(new_path);
            out = new FileOutputStream(path);
            LogUtils.e("out");
            Workbook wb = Workbook.getWorkbook(input);
            LogUtils.e("Workbook");
            // The writable workbook starts as a copy of the old contents, so earlier sheets are
            // kept. Nothing reaches the file until write() is called.
            // Fresh settings: with the old workbook's own, jxl writes back its write-access
            // record in the default charset, which overflows under UTF-8 (Android's).
            wwb = Workbook.createWorkbook(out, wb, new WorkbookSettings());
        } else {
            // An empty or missing file starts a blank workbook with no sheets.
            out = new FileOutputStream(path);
            LogUtils.e("out:" + out);
            wwb = Workbook.createWorkbook(out);
            LogUtils.e("wwb");
        }
        // Pages other than 0 to 3 (such as 5) leave length at 0 and create no sheet. For page 1
        // the returned value is the sheet count read before any rebuild, so those callers ignore
        // it and use fixed indexes.
        int length = 0;
        // Keeps at most ten timestamped sheets. With ten present, sheet 0, the oldest, is removed
        // and the new sheet is appended at the end. For example, 10 sheets become 9, and the new
        // sheet goes at index 9, which is returned.
        if (page == 0) {
            length = wwb.getNumberOfSheets();
            LogUtils.e("getNumberOfSheets");
            if (length >= 10) {
                wwb.removeSheet(0);
                length = wwb.getNumberOfSheets();
                LogUtils.e("getNumberOfSheets");
            }

            LogUtils.e("createSheet");

            wwb.createSheet("" + TimeUtils.getCurrentTimeStr02(), length);
        } else if (page == 1) {
            length = wwb.getNumberOfSheets();
            // The electricity file has four fixed sheets, recreated at indexes 0 to 3 in the order
            // the year, month, day and week writers read them. When exactly four exist, the old
            // sheets and their data stay, so the writers can merge columns into them.
            if (length != 4) {
                int i = 0;
                while (i < wwb.getNumberOfSheets()) {
                    wwb.removeSheet(i);
                    i++;
                }
                wwb.createSheet("年统计", 0);
                wwb.createSheet("月统计", 1);
                wwb.createSheet("天统计", 2);
                wwb.createSheet("周统计", 3);
            }


        } else if (page == 2) {
            // Same ten-sheet limit as page 0. The new sheet's name is the set_history text, "-"
            // and the current time, with the single_name text in front for one product key.
            length = wwb.getNumberOfSheets();
            if (length >= 10) {
                wwb.removeSheet(0);
                length = wwb.getNumberOfSheets();
            }
            if (!DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") && !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") && !DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")) {
                if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                    wwb.createSheet(cnt.getText(R.string.single_name).toString() + cnt.getText(R.string.set_history) + "-" + TimeUtils.getCurrentTimeStr02(), length);
                } else {
                    wwb.createSheet(cnt.getText(R.string.set_history) + "-" + TimeUtils.getCurrentTimeStr02(), length);
                }
            } else {
                wwb.createSheet(cnt.getText(R.string.set_history) + "-" + TimeUtils.getCurrentTimeStr02(), length);
            }
        } else if (page == 3) {
            // Same ten-sheet limit; the sheet name carries the double_name text in front, which
            // sets it apart from page 2 sheets in the shared file.
            length = wwb.getNumberOfSheets();
            if (length >= 10) {
                wwb.removeSheet(0);
                length = wwb.getNumberOfSheets();
            }
            wwb.createSheet(cnt.getText(R.string.double_name).toString() + cnt.getText(R.string.set_history) + "-" + TimeUtils.getCurrentTimeStr02(), length);
        }
        return length;
    }

    /**
     * Only when Save_export is set: writes the workbook before closing it, removes the scratch
     * copy, then closes and clears the streams. Clearing wwb is what lets the next write* call
     * pass its null check.
     */
    public static void write(Context cnt) throws IOException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb != null) {
                wwb.write();
                wwb.close();
                // This runs even when no copy was made. In that case deleteFile just prints that
                // the file is missing and returns false.
                deleteFile(getNewPath(cnt));
                wwb = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }


        }


    }

    // Drops an unfinished workbook, closes the streams, resets the fields and puts the original
    // file back from the scratch copy when one was made.
    private static void discardWorkbook(Context cnt) {
        // Captured first because input is opened only on the branch that copied the original, and
        // the fields are cleared below.
        boolean copied = input != null;
        // Dropping the workbook without write() leaves no partial sheet in the file.
        wwb = null;
        try {
            if (out != null) {
                out.close();
            }
            if (input != null) {
                input.close();
            }
            if (copied) {
                File copy = new File(getNewPath(cnt));
                // Opening out emptied the target file, so the scratch copy is copied back over it
                // before the copy is deleted.
                copyFile(copy, new File(path));
                deleteFile(copy.getPath());
            }
        } catch (IOException ignored) {
        } finally {
            // Cleared in finally so a failed close still leaves the fields null and the next
            // export can start.
            out = null;
            input = null;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, replacing any existing contents of
     * fileout.
     */
    public static void copyFile(File filein, File fileout) throws IOException {
        int byteread = 0; // 读取的字节数
        FileInputStream in = null;
        OutputStream out = null;
        in = new FileInputStream(filein);
        out = new FileOutputStream(fileout);
        byte[] buffer = new byte[1024];
        while ((byteread = in.read(buffer)) != -1) {
            out.write(buffer, 0, byteread);
        }
        in.close();
        out.close();
    }

    /**
     * Renames only when the source exists and is not a directory. The outcome is printed to
     * standard output, not returned.
     */
    public static void renameFile(String oldPath, String newPath) {
        // File to be renamed
        File file = new File(oldPath);

        if (file.exists() && file.isDirectory() == false) {
            // Destination path
            File dest = new File(newPath);

            // Rename the file
            if (file.renameTo(dest)) {
                System.out.println("File has been renamed.");
            } else {
                System.out.println("Error renmaing file");
            }
        } else {
            System.out.println("File does not exist: " + oldPath);
        }


    }

    /**
     * Returns true only when the path names an existing regular file that was removed. A missing
     * path, a directory or a failed delete returns false with a printed message.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + path + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + path + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + path + "不存在！");
            return false;
        }
    }

    /**
     * Fills a new timestamped sheet: headers in row 0, then each list from getMeasureData as one
     * column. For example, four lists of three entries fill cells (0..3, 1..3).
     */
    public static void writeMeasureExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            LogUtils.e("int length");

            if (wwb == null) {
                LogUtils.e("if (wwb");
                int length = getWritableWorkbook(cnt, 0);
                LogUtils.e("getWritableWorkbook");
                WritableSheet sheet = wwb.getSheet(length);
                LogUtils.e("getSheet");
                // Header i lands in column i. This lines up with getMeasureData because both
                // methods branch on the same product keys in the same order.
                for (short i = 0; i < getMeasureTitle(cnt).size(); i++) {
                    sheet.addCell(new Label(i, 0, "" + getMeasureTitle(cnt).get(i)));
                }
                // The row count comes from the first list, the time list. Every other list must
                // hold at least that many entries, and cell (j, k+1) takes entry k of list j.
                for (short k = 0; k < getMeasureData().get(0).size(); k++) {
                    for (short j = 0; j < getMeasureData().size(); j++) {
                        sheet.addCell(new Label(j, k + 1, "" + getMeasureData().get(j).get(k)));
                    }
                }
                LogUtils.e("write");
                write(cnt);
            }
        }


    }

    /**
     * Exports History_List_First into a new sheet of the shared history file. Any exception
     * discards the workbook, restores the original file and is rethrown.
     */
    public static void writeHistoryFirstExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb == null) {
                WritableSheet sheet;
                try {
                int length = getWritableWorkbook(cnt, 2);
                sheet = wwb.getSheet(length);
                // The header comes from the first entry, so History_List_First must not be empty.
                for (short i = 0; i < getHistoryTitle(cnt, DeviceConstant.History_List_First).size(); i++) {
                    sheet.addCell(new Label(i, 0, "" + getHistoryTitle(cnt, DeviceConstant.History_List_First).get(i)));
                }
                for (int i = 0; i < DeviceConstant.History_List_First.size(); i++) {
                    // Each entry must hold startime, longtime and electricty, written to columns 0
                    // to 2 of row i+1.
                    Label a = new Label(0, i + 1, DeviceConstant.History_List_First.get(i).get("startime").toString());
                    Label b = new Label(1, i + 1, DeviceConstant.History_List_First.get(i).get("longtime").toString());
                    Label d = new Label(2, i + 1, DeviceConstant.History_List_First.get(i).get("electricty").toString());
                    sheet.addCell(a);
                    sheet.addCell(b);
                    sheet.addCell(d);
                    // Column 3 is filled only for entries that carry a money key.
                    if (DeviceConstant.History_List_First.get(i).containsKey("money")) {
                        Label l = new Label(3, i + 1, DeviceConstant.History_List_First.get(i).get("money").toString());
                        sheet.addCell(l);
                    }
                }

                write(cnt);
                } catch (Exception e) {
                    discardWorkbook(cnt);
                    throw e;
                }
            }
        }


    }

    /**
     * Exports History_List_Second the same way; on failure the file is restored and the exception
     * rethrown.
     */
    public static void writeHistorySecondExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb == null) {
                WritableSheet sheet;
                try {
                int length = getWritableWorkbook(cnt, 3);
                sheet = wwb.getSheet(length);
                for (short i = 0; i < getHistoryTitle(cnt, DeviceConstant.History_List_Second).size(); i++) {
                    sheet.addCell(new Label(i, 0, "" + getHistoryTitle(cnt, DeviceConstant.History_List_Second).get(i)));
                }
                for (int i = 0; i < DeviceConstant.History_List_Second.size(); i++) {
                    // Unlike the first history, every entry must carry all four keys, and column 3
                    // is written for every row.
                    Label a = new Label(0, i + 1, DeviceConstant.History_List_Second.get(i).get("startime").toString());
                    Label b = new Label(1, i + 1, DeviceConstant.History_List_Second.get(i).get("longtime").toString());
                    Label d = new Label(2, i + 1, DeviceConstant.History_List_Second.get(i).get("electricty").toString());
                    Label e = new Label(3, i + 1, DeviceConstant.History_List_Second.get(i).get("money").toString());

                    sheet.addCell(a);
                    sheet.addCell(b);
                    sheet.addCell(d);
                    sheet.addCell(e);
                }
                write(cnt);
                } catch (Exception e) {
                    discardWorkbook(cnt);
                    throw e;
                }
            }
        }


    }

    /**
     * Writes the year data into sheet 0. Each map supplies a header from "name" in row 0 and a
     * "list" of values in the rows below.
     */
    public static void writeElectricityYearExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb == null) {
                WritableSheet sheet;
                getWritableWorkbook(cnt, 1);
                sheet = wwb.getSheet(0);

                // No rows means a freshly created sheet, so columns are laid out in list order
                // from column 0.
                if (sheet.getRows() <= 0) {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Year.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Year.get(i);
                        Label l = new Label(i, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(i, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }

                } else {
                    // Existing data: each map reuses the column whose row-0 header equals its name
                    // and overwrites it from row 1 down. When no header matches, the map goes to
                    // the next free column. For example, headers "A" and "B" with a map named "C"
                    // give column 2.
                    for (int i = 0; i < DeviceConstant.Electricity_List_Year.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Year.get(i);
                        int y = getCellNum(sheet, 0, map.get("name") + "");
                        Label l = new Label(y, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(y, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }
                }

                write(cnt);
            }
        }


    }


    // Column in the given row whose content matches, or the column count if none does
    private static int getCellNum(WritableSheet sheet, int row, String content) {
        // Scans columns left to right. When nothing matches, the column count is returned, which
        // is the first empty column, so callers append there.
        int columns = sheet.getColumns();
        int i = 0;
        while (i < columns) {
            if (sheet.getCell(i, row).getContents().equals(content)) {
                break;
            }

            i++;
        }
        return i;
    }


    /**
     * Same merge as the year export, using sheet 1 and Electricity_List_Month.
     */
    public static void writeElectricityMonthExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb == null) {
                WritableSheet sheet;
                getWritableWorkbook(cnt, 1);
                // Sheet 1 is the second sheet created for page 1.
                sheet = wwb.getSheet(1);

                if (sheet.getRows() <= 0) {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Month.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Month.get(i);
                        Label l = new Label(i, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(i, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }

                } else {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Month.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Month.get(i);
                        int y = getCellNum(sheet, 0, map.get("name") + "");
                        Label l = new Label(y, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(y, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }
                }

                write(cnt);
            }
        }


    }

    /**
     * Same merge as the year export, using sheet 2 and Electricity_List_Day.
     */
    public static void writeElectricityDayExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb == null) {
                WritableSheet sheet;
                getWritableWorkbook(cnt, 1);
                sheet = wwb.getSheet(2);

                if (sheet.getRows() <= 0) {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Day.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Day.get(i);
                        Label l = new Label(i, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(i, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }

                } else {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Day.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Day.get(i);
                        int y = getCellNum(sheet, 0, map.get("name") + "");
                        Label l = new Label(y, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(y, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }

                }

                write(cnt);
            }
        }


    }

    /**
     * Same merge as the year export, using sheet 3 and Electricity_List_Week.
     */
    public static void writeElectricityWeekExcle(Context cnt) throws IOException, BiffException, WriteException {
        if (ModuleConstant.Save_export) {
            if (wwb == null) {
                WritableSheet sheet;
                getWritableWorkbook(cnt, 1);
                sheet = wwb.getSheet(3);

                if (sheet.getRows() <= 0) {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Week.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Week.get(i);
                        Label l = new Label(i, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(i, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }

                } else {
                    for (int i = 0; i < DeviceConstant.Electricity_List_Week.size(); i++) {
                        Map map = DeviceConstant.Electricity_List_Week.get(i);
                        int y = getCellNum(sheet, 0, map.get("name") + "");
                        Label l = new Label(y, 0, "" + map.get("name"));
                        sheet.addCell(l);
                        List list = (List) map.get("list");
                        for (int j = 0; j < list.size(); j++) {
                            Label l1 = new Label(y, j + 1, "" + list.get(j));
                            sheet.addCell(l1);
                        }
                    }
                }

                write(cnt);
            }
        }


    }


    /**
     * Header order matches the column indexes the history writers use. Columns 0 and 1 are the two
     * time fields, column 2 is the electricity value with the du unit, and column 3 is the price
     * with the yuan unit.
     */
    public static List<String> getHistoryTitle(Context cnt, List<Map<String, Object>> history) {
        // Reads the first entry of the history being exported, so that list must not be empty. The
        // money column appears in the header only if that first entry has a "money" key.
        if (!history.get(0).containsKey("money")) {
            return Arrays.asList(cnt.getResources().getText(R.string.set_history_startup_time).toString(),
                    cnt.getResources().getText(R.string.set_history_start_time).toString(),
                    cnt.getResources().getText(R.string.electricity_values).toString() + "(" + cnt.getResources().getText(R.string.du).toString() + ")");
        } else {
            return Arrays.asList(cnt.getResources().getText(R.string.set_history_startup_time).toString(),
                    cnt.getResources().getText(R.string.set_history_start_time).toString(),
                    cnt.getResources().getText(R.string.electricity_values).toString() + "(" + cnt.getResources().getText(R.string.du).toString() + ")",
                    cnt.getResources().getText(R.string.electricity_prices).toString() + "(" + cnt.getResources().getText(R.string.yuan).toString() + ")");
        }

    }

    /**
     * Two product keys get four headers, as does any unmatched key. A third key gets six headers,
     * with current and power each split into "1" and "2" columns marked (A) and (W). The order
     * must match getMeasureData.
     */
    public static List<String> getMeasureTitle(Context cnt) {
        List<String> list = new ArrayList<>();

        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")) {
            list.add(cnt.getResources().getText(R.string.time_show).toString());
            list.add(cnt.getResources().getText(R.string.measure_voltage).toString());
            list.add(cnt.getResources().getText(R.string.measure_electricity).toString());
            list.add(cnt.getResources().getText(R.string.measure_power).toString());
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            list.add(cnt.getResources().getText(R.string.time_show).toString());
            list.add(cnt.getResources().getText(R.string.measure_voltage).toString());
            list.add(cnt.getResources().getText(R.string.electricity).toString() + "1(A)");
            list.add(cnt.getResources().getText(R.string.electricity).toString() + "2(A)");
            list.add(cnt.getResources().getText(R.string.control_gonglv).toString() + "1(W)");
            list.add(cnt.getResources().getText(R.string.control_gonglv).toString() + "2(W)");
        } else {
            list.add(cnt.getResources().getText(R.string.time_show).toString());
            list.add(cnt.getResources().getText(R.string.measure_voltage).toString());
            list.add(cnt.getResources().getText(R.string.measure_electricity).toString());
            list.add(cnt.getResources().getText(R.string.measure_power).toString());
        }

        return list;
    }

    /**
     * Adds the DeviceConstant lists themselves as columns, in the same order as getMeasureTitle,
     * so each header sits above its data.
     */
    public static List<List> getMeasureData() {
        List<List> list = new ArrayList<>();
        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")) {
            list.add(DeviceConstant.str_time_list);
            list.add(DeviceConstant.U_List);
            list.add(DeviceConstant.I_List_First);
            list.add(DeviceConstant.P_List_First);
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            list.add(DeviceConstant.str_time_list);
            list.add(DeviceConstant.U_List);
            list.add(DeviceConstant.I_List_First);
            list.add(DeviceConstant.I_List_Second);
            list.add(DeviceConstant.P_List_First);
            list.add(DeviceConstant.P_List_Second);
        } else {
            list.add(DeviceConstant.str_time_list);
            list.add(DeviceConstant.U_List);
            list.add(DeviceConstant.I_List_First);
            list.add(DeviceConstant.P_List_First);
        }

        return list;
    }


}
