package unnamed;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

/**
 * Reads a drawing file's text; a missing or empty file is an error.
 */
public final class FileLoader implements Callable<String> {
    public final String path;

    public FileLoader(String path) {
        this.path = path;
    }

    @Override
    public String call() throws FileNotFoundException {
        String content = FileUtils.readFile(path);
        if (content == null || content.isEmpty()) {
            throw new FileNotFoundException(path);
        }
        return content;
    }
}
