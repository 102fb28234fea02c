-- The tables that stored graphs are kept in. A graph's row is keyed by its data's id.
CREATE TABLE IF NOT EXISTS data_graph (
    data_id varchar(36) PRIMARY KEY,
    title text NOT NULL,
    sticky_window boolean NOT NULL,
    show_labels boolean NOT NULL,
    show_trim boolean NOT NULL,
    horizontal_grid_lines boolean NOT NULL,
    horizontal_minor_lines boolean NOT NULL,
    vertical_grid_lines boolean NOT NULL,
    vertical_minor_lines boolean NOT NULL,
    lines_in_front boolean NOT NULL,
    sets_positioning varchar(16) NOT NULL,
    aggregation varchar(16) NOT NULL,
    interpolation varchar(16) NOT NULL,
    x_axis_absolute_times boolean NOT NULL,
    fixed_graph_top double precision NOT NULL,
    use_fixed_graph_top boolean NOT NULL,
    fixed_graph_top_units varchar(1) NOT NULL
);

-- One row per set of a graph, in set order. The colour is its RGB value.
CREATE TABLE IF NOT EXISTS set_display (
    data_id varchar(36) NOT NULL REFERENCES data_graph ON DELETE CASCADE,
    set_index integer NOT NULL,
    label text NOT NULL,
    style varchar(16) NOT NULL,
    color integer NOT NULL,
    PRIMARY KEY (data_id, set_index)
);
