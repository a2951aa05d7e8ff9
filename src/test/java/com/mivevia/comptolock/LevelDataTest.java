/*
 * Checks the level tables and the XML progress file with plain JUnit, without starting any screen.
 * levelSettings must hold twenty levels per difficulty, the last on six rollers, give null past
 * level 20 and give a triple of zeros for an unknown difficulty. A file written by WriteXMLFile
 * and changed by ModifyXMLFile must read back through ReadXMLFile with each changed value in its
 * place.
 */
package com.mivevia.comptolock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The level tables and level-config.xml, which every screen reads. */
public class LevelDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void levelTablesHoldTwentyLevelsEach() {
        levelSettings settings = new levelSettings();
        // Each triple is roller count, start and target: easy level 3 has 3 rollers going from 222
        // to 433.
        assertArrayEquals(new int[] {3, 222, 433}, settings.returnLevelSettings("easy", "3"));
        // The difficulty is written as DT here while the file uses dt; reading takes both
        // spellings, as lines below show.
        for (String difficulty : new String[] {"easy", "medium", "hard", "DT"}) {
            assertEquals(20, settings.returnOptimalArray(difficulty).length);
            assertEquals(6, settings.returnLevelSettings(difficulty, "20")[0]);
            assertNull(settings.returnLevelSettings(difficulty, "21"));
        }
        assertArrayEquals(new int[3], settings.returnLevelSettings("other", "1"));
        assertNull(settings.returnOptimalArray("other"));
    }

    @Test
    public void changedValuesSurviveTheRoundTrip() throws Exception {
        File config = folder.newFile("level-config.xml");
        WriteXMLFile writer = new WriteXMLFile();
        for (String difficulty : new String[] {"easy", "medium", "hard", "dt"})
            writer.stackArray(difficulty, new int[20]);
        writer.writeFile(config);

        ModifyXMLFile modifier = new ModifyXMLFile();
        // Tag level3 ends up at index 2 of the array that is read back.
        modifier.changeTag(config, "dt", "level3", "7");
        modifier.changeTag(config, "dt", "aced", "5");
        modifier.changeTag(config, "easy", "level20", "9");

        ReadXMLFile reader = new ReadXMLFile();
        reader.readFile(config);
        assertEquals(7, reader.returnSelectedArray("DT")[2]);
        assertEquals(0, reader.returnSelectedArray("hard")[2]);
        assertEquals(9, reader.returnSelectedArray("easy")[19]);
        // 5 aced of 20 levels makes 25 percent.
        assertEquals(25, reader.returnPercentage("dt"));
        assertEquals(0, reader.returnPercentage("easy"));
    }
}
